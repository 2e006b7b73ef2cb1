/*
 * Drives the membership settings screen. It loads shop settings, member presets and point rules
 * through injected tasks, keeps the latest results in fields, and writes single changes back. Most
 * loads and updates show loading on the view, then run their task with a SimpleSubscriber. That
 * subscriber's onNext casts the value and updates fields and view, and its onError shows the error
 * and hides loading. The three setting toggles compare against the ShopSettings stored by
 * loadSettings and do nothing until it has arrived. The point-rule updates compare against the
 * rules stored by loadMemberPointRules. Item selection is derived from per-item rule flags in
 * applyItemRules and sent back as changed rules by updateItemRules.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointObjectType;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointRuleType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleGetReply;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleObjectData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRulePayReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleRedeemForMoney;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleSignupReward;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPointRuleUpdateResult;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberSettingsUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SaveMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.SimpleSubscriber;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class MemberSettingPresenter extends BasePresenter<MemberSettingView> {
    public GetMemberSettingsUseCase loadMemberPresetTask;
    public GetMemberItemsUseCase loadMemberPointRuleTask;
    /**
     * Per-item rules keyed by object cid, filled by applyItemRules. updateItemRules changes these
     * same objects in place before sending them. This class only adds or replaces entries and
     * never removes them.
     */
    private HashMap<String, MemberPointRuleObjectData> itemRuleMap = new HashMap<>();
    public LoadConfigWithNotifyTask loadSettingTask;
    private MemberPointRuleSignupReward memberPresetRule;
    /**
     * Full item list from the last point-rule load. Both applyItemRules and updateItemRules walk
     * it, and while it is null the selection stays empty and no unselected rules are built.
     */
    private List<? extends MenuItem2> originalItems;
    private MemberPointRuleRedeemForMoney pointRedeemRule;
    private MemberPointRulePayReward pointRewardRule;
    public SaveMembershipUseCase updateMemberPointRuleTask;
    public UpdateShopOwnerInteractor updateSettingTask;
    /**
     * Last ShopSettings delivered to loadSettings. Until it is set, setPointSystemEnabled,
     * setMembershipEnabled and setPointExpiry all return without sending anything.
     */
    private ShopSettings setting;
    /**
     * Every original item whose cid is not in the exclusion set built by applyItemRules. The list
     * is cleared and refilled in place on each apply, never replaced.
     */
    private ArrayList<MenuItem2> selectedItems = new ArrayList<>();
    /**
     * Starts true before any load. After applyItemRules it is true only when every original item
     * is selected, for example 5 of 5, and false for 4 of 5 or when originalItems is null.
     */
    private boolean allSelected = true;

    public MemberSettingPresenter(MemberSettingView view) {
        super(view);
    }

    /**
     * The injected task must be set before use; if it is missing,
     * Intrinsics.throwUninitializedPropertyAccessException reports the named property,
     * and the null return is never reached in normal flow.
     */
    public final LoadConfigWithNotifyTask getLoadSettingTask() {
        LoadConfigWithNotifyTask loadConfigWithNotifyTask = this.loadSettingTask;
        if (loadConfigWithNotifyTask != null) {
            return loadConfigWithNotifyTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadSettingTask");
        return null;
    }

    /**
     * Same contract as getLoadSettingTask: returns the injected field or throws naming the
     * property. The getters for the point-rule, save and preset tasks below follow the same
     * pattern.
     */
    public final UpdateShopOwnerInteractor getUpdateSettingTask() {
        UpdateShopOwnerInteractor updateShopOwnerInteractor = this.updateSettingTask;
        if (updateShopOwnerInteractor != null) {
            return updateShopOwnerInteractor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUpdateSettingTask");
        return null;
    }

    public final GetMemberItemsUseCase getLoadMemberPointRuleTask() {
        GetMemberItemsUseCase getMemberItemsUseCase = this.loadMemberPointRuleTask;
        if (getMemberItemsUseCase != null) {
            return getMemberItemsUseCase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberPointRuleTask");
        return null;
    }

    public final SaveMembershipUseCase getUpdateMemberPointRuleTask() {
        SaveMembershipUseCase saveMembershipUseCase = this.updateMemberPointRuleTask;
        if (saveMembershipUseCase != null) {
            return saveMembershipUseCase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUpdateMemberPointRuleTask");
        return null;
    }

    public final GetMemberSettingsUseCase getLoadMemberPresetTask() {
        GetMemberSettingsUseCase getMemberSettingsUseCase = this.loadMemberPresetTask;
        if (getMemberSettingsUseCase != null) {
            return getMemberSettingsUseCase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberPresetTask");
        return null;
    }

    public final void setPointRewardRule(MemberPointRulePayReward memberPointRulePayReward) {
        this.pointRewardRule = memberPointRulePayReward;
    }

    public final MemberPointRulePayReward getPointRewardRule() {
        return this.pointRewardRule;
    }

    public final void setPointRedeemRule(MemberPointRuleRedeemForMoney memberPointRuleRedeemForMoney) {
        this.pointRedeemRule = memberPointRuleRedeemForMoney;
    }

    public final MemberPointRuleRedeemForMoney getPointRedeemRule() {
        return this.pointRedeemRule;
    }

    public final void setMemberPresetRule(MemberPointRuleSignupReward memberPointRuleSignupReward) {
        this.memberPresetRule = memberPointRuleSignupReward;
    }

    public final MemberPointRuleSignupReward getMemberPresetRule() {
        return this.memberPresetRule;
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes, and any edit they
     * make reaches the next updateItemRules call.
     */
    public final HashMap<String, MemberPointRuleObjectData> getItemRuleMap() {
        return this.itemRuleMap;
    }

    /**
     * Returns the live list. applyItemRules clears and refills it in place, so a reference held by
     * the view stays current after each load or item update.
     */
    public final ArrayList<MenuItem2> getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * Only stores the list; the selection is not recomputed until applyItemRules runs.
     */
    public final void setOriginalItems(List<? extends MenuItem2> list) {
        this.originalItems = list;
    }

    public final boolean isAllSelected() {
        return this.allSelected;
    }

    /**
     * Fetches the member preset and hands it to the view's showMembership. Unlike the other loads,
     * it neither shows nor hides the loading indicator.
     */
    public final void loadMemberPresets() {
        getLoadMemberPresetTask().execute(new SimpleSubscriber() {
            public void showMemberPresets(MemberPreset memberPreset) {
                ((MemberSettingView) MemberSettingPresenter.this.view).showMembership(memberPreset);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are shown and logged; loading is not touched because this load never
                // showed it.
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                Logger2.log(e);
            }

            @Override
            public void onNext(Object value) {
                // The task is expected to emit a MemberPreset; any other value type fails in this
                // cast with ClassCastException.
                showMemberPresets((MemberPreset) value);
            }
        }, true);
    }

    /**
     * Shows loading, then on success hides it, shows the options and stores the settings the
     * toggle methods compare against.
     */
    public final void loadSettings() {
        ((MemberSettingView) this.view).showLoading2();
        getLoadSettingTask().execute(new SimpleSubscriber() {
            public void showSettings(ShopSettings shopSettings) {
                Intrinsics.checkNotNullParameter(shopSettings, "setting");
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
                ((MemberSettingView) MemberSettingPresenter.this.view).showOptions(shopSettings);
                // Stored after the view is updated. The field changes only when loadSettings
                // delivers again, not when the setting methods below succeed.
                MemberSettingPresenter.this.setting = shopSettings;
            }

            @Override
            public void onError(Throwable e) {
                // Hides loading on failure too, so the indicator does not stay up after an error.
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
                Logger2.log(e);
            }

            @Override
            public void onNext(Object value) {
                showSettings((ShopSettings) value);
            }
        }, true);
    }

    /**
     * Loads a Pair whose first element is the rule reply, which may be null, and whose second
     * element is the menu item list. The reply carries the pay, redeem and signup rules plus the
     * per-item rules.
     */
    public final void loadMemberPointRules() {
        ((MemberSettingView) this.view).showLoading2();
        getLoadMemberPointRuleTask().execute(new SimpleSubscriber() {
            public void onDataLoaded(kotlin.Pair<MemberPointRuleGetReply, ? extends List<? extends MenuItem2>> data) {
                Intrinsics.checkNotNullParameter(data, "data");
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
                // A null reply sets all three rule fields to null, so a later update starts from a
                // new empty rule instead of a copy.
                MemberSettingPresenter.this.setPointRewardRule(data.getFirst() == null ? null : data.getFirst().getPayReward());
                MemberSettingPresenter.this.setPointRedeemRule(data.getFirst() == null ? null : data.getFirst().getRedeemForMoney());
                MemberSettingPresenter.this.setMemberPresetRule(data.getFirst() == null ? null : data.getFirst().getSignupReward());
                // originalItems must be set before applyItemRules runs, because the selection is
                // built from it.
                MemberSettingPresenter.this.setOriginalItems(data.getSecond());
                MemberSettingPresenter memberSettingPresenter = MemberSettingPresenter.this;
                List<MemberPointRuleObjectData> list = null;
                if (data.getFirst() != null) {
                    list = data.getFirst().getObjectRules();
                }
                // With a null reply the list is null and no item is excluded, so every original
                // item becomes selected.
                memberSettingPresenter.applyItemRules(list);
                ((MemberSettingView) MemberSettingPresenter.this.view).refresh();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
                Logger2.log(e);
            }

            @Override
            public void onNext(Object value) {
                onDataLoaded((kotlin.Pair) value);
            }
        }, true);
    }

    // Items whose rule lacks the pay-reward flag are left out of the selection.
    private final void applyItemRules(List<MemberPointRuleObjectData> list) {
        // Collects the cids of items to leave out of the selection.
        HashSet hashSet = new HashSet();
        if (list != null) {
            for (MemberPointRuleObjectData objectData : list) {
                Integer objectType = objectData.getObjectType();
                boolean isPayReward = true;
                // Only rules whose object type equals the item type and whose cid is non-empty are
                // recorded. Rules with a null type or any other type are skipped entirely.
                if (!(objectType == null || !objectType.equals(Integer.valueOf(MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue())))) {
                    if (!StringUtils.isEmpty(objectData.getObjectCid())) {
                        HashMap<String, MemberPointRuleObjectData> hashMap = this.itemRuleMap;
                        String objectCid = objectData.getObjectCid();
                        Intrinsics.checkNotNull((Object) objectCid);
                        hashMap.put(objectCid, objectData);
                        int ruleType = objectData.getRuleType();
                        // An item is excluded when its ruleType has no pay-reward bit; other bits
                        // do not matter, and a ruleType of 0 is always excluded.
                        if ((ruleType & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue()) <= 0) {
                            isPayReward = false;
                        }
                        if (!isPayReward) {
                            String objectCid2 = objectData.getObjectCid();
                            Intrinsics.checkNotNull((Object) objectCid2);
                            hashSet.add(objectCid2);
                        }
                    }
                }
            }
        }
        // The selection is rebuilt from originalItems on every call, so items with no recorded
        // rule stay selected.
        this.selectedItems.clear();
        List<? extends MenuItem2> items = this.originalItems;
        if (items != null) {
            for (MenuItem2 menuItem : items) {
                // Rules whose cids are absent from originalItems affect nothing here.
                if (!hashSet.contains(menuItem.clientId)) {
                    getSelectedItems().add(menuItem);
                }
            }
        }
        List<? extends MenuItem2> allItems = this.originalItems;
        boolean selectedAll = false;
        // For example, 10 original items with 2 excluded gives 8 selected and false, while none
        // excluded gives true.
        if (allItems != null && this.selectedItems.size() == allItems.size()) {
            selectedAll = true;
        }
        this.allSelected = selectedAll;
    }

    /**
     * Writes the point-system flag only when it differs from the loaded setting. The stored value
     * counts as enabled only when it equals the string "1", so null or any other string reads as
     * disabled.
     */
    public final void setPointSystemEnabled(boolean enabled) {
        ShopSettings shopSettings = this.setting;
        // Returns early when settings have not loaded or the flag already matches. For example, a
        // stored "1" with enabled true sends no request.
        if (shopSettings == null || Intrinsics.areEqual((Object) shopSettings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED), (Object) "1") == enabled) {
            return;
        }
        // Without a connection the user gets a toast, and loading is never shown, so nothing needs
        // hiding.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        ((MemberSettingView) this.view).showLoading2();
        // The request carries a ShopSettings holding only this one misc setting rather than the
        // full loaded settings.
        ShopSettings shopSettings2 = new ShopSettings();
        shopSettings2.miscSettings = new ArrayList();
        shopSettings2.miscSettings.add(new MiscSetting(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED, enabled));
        // The same task instance serves all three setting methods, so its data is set again right
        // before each execute.
        getUpdateSettingTask().setShopProfileData(shopSettings2, true);
        getUpdateSettingTask().execute(new SimpleSubscriber() {
            // Success only hides loading; the Boolean result is not read and the stored setting is
            // left as loaded.
            public void onSettingUpdated(Boolean result) {
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Setting update failures are shown but, unlike the loads, not logged.
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onSettingUpdated((Boolean) value);
            }
        }, true);
    }

    /**
     * Same flow as setPointSystemEnabled, applied to the membership-enabled flag, including the
     * "1" comparison and both early returns.
     */
    public final void setMembershipEnabled(boolean enabled) {
        ShopSettings shopSettings = this.setting;
        if (shopSettings == null || Intrinsics.areEqual((Object) shopSettings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED), (Object) "1") == enabled) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        ((MemberSettingView) this.view).showLoading2();
        ShopSettings shopSettings2 = new ShopSettings();
        shopSettings2.miscSettings = new ArrayList();
        shopSettings2.miscSettings.add(new MiscSetting(ShopSettingField.SETTING_MEMBERSHIP_ENABLED, enabled));
        getUpdateSettingTask().setShopProfileData(shopSettings2, true);
        getUpdateSettingTask().execute(new SimpleSubscriber() {
            public void onSettingUpdated(Boolean result) {
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onSettingUpdated((Boolean) value);
            }
        }, true);
    }

    /**
     * Sends the expiry as its decimal string when it differs from the stored value. A missing
     * stored value counts as changed, so expiry 30 with nothing stored sends "30".
     */
    public final void setPointExpiry(final int expiry) {
        ShopSettings shopSettings = this.setting;
        if (shopSettings == null) {
            return;
        }
        boolean unchanged = false;
        String miscSettingValue = shopSettings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_EXPIRY);
        // parseInt needs the stored value to be a decimal integer string. A stored "30" with
        // expiry 30 returns early, while a stored "30" with 60 goes on.
        if (!(miscSettingValue == null || Integer.parseInt(miscSettingValue) != expiry)) {
            unchanged = true;
        }
        if (unchanged) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        ((MemberSettingView) this.view).showLoading2();
        ShopSettings shopSettings2 = new ShopSettings();
        shopSettings2.miscSettings = new ArrayList();
        shopSettings2.miscSettings.add(new MiscSetting(ShopSettingField.SETTING_MEMBERSHIP_POINT_EXPIRY, String.valueOf(expiry)));
        getUpdateSettingTask().setShopProfileData(shopSettings2, true);
        getUpdateSettingTask().execute(new SimpleSubscriber() {
            public void onSettingUpdated(Boolean result) {
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onSettingUpdated((Boolean) value);
            }
        }, true);
    }

    /**
     * Saves the pay-reward rule unless its points, money and active state all already match the
     * current rule.
     */
    public final void updatePointReward(final BigDecimal money, final Long points, final boolean active) {
        MemberPointRulePayReward memberPointRulePayReward = this.pointRewardRule;
        boolean sameMoney = false;
        // Intrinsics.areEqual is null-safe, so null points match a missing rule and the money
        // check then runs.
        if (Intrinsics.areEqual(memberPointRulePayReward == null ? null : memberPointRulePayReward.getPoints(), points)) {
            MemberPointRulePayReward memberPointRulePayReward2 = this.pointRewardRule;
            if (memberPointRulePayReward2 != null) {
                BigDecimal currentMoney = memberPointRulePayReward2.getMoney();
                // compareTo ignores scale, so 1.0 and 1.00 count as the same money. A null current
                // money never matches, so the update proceeds.
                if (currentMoney != null && currentMoney.compareTo(money) == 0) {
                    sameMoney = true;
                }
            }
            if (sameMoney) {
                MemberPointRulePayReward memberPointRulePayReward3 = this.pointRewardRule;
                Boolean isActive = memberPointRulePayReward3 == null ? null : memberPointRulePayReward3.getIsActive();
                // Reaching here means a rule with equal money exists, and Intrinsics.checkNotNull then
                // requires its isActive to be non-null.
                Intrinsics.checkNotNull(isActive);
                if (isActive.booleanValue() == active) {
                    return;
                }
            }
        }
        // The network check comes after the no-change check, so an unchanged rule returns silently
        // even when offline.
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        ((MemberSettingView) this.view).showLoading2();
        MemberPointRulePayReward memberPointRulePayReward4 = this.pointRewardRule;
        // Copies the current rule so its other fields are kept and the stored rule is not altered
        // before the server answers. With no current rule, a new empty rule is filled instead.
        MemberPointRulePayReward rule = memberPointRulePayReward4 == null ? null : MemberPointRulePayReward.copy$default(memberPointRulePayReward4, null, null, null, null, null, null, 63, null);
        if (rule == null) {
            rule = new MemberPointRulePayReward(null, null, null, null, null, null, 63, null);
        }
        rule.setPoints(points);
        rule.setMoney(money);
        rule.setIsActive(Boolean.valueOf(active));
        // The save task is shared by all four point-rule updates, so the rule is set right before
        // each execute.
        getUpdateMemberPointRuleTask().setPointRule(rule);
        getUpdateMemberPointRuleTask().execute(new SimpleSubscriber() {
            public void onPointRuleUpdated(MemberPointRuleUpdateResult memberPointRuleUpdateResult) {
                // The stored rule is replaced by the server's pay reward. It becomes null if the
                // result or its pay reward is null.
                MemberSettingPresenter.this.setPointRewardRule(memberPointRuleUpdateResult == null ? null : memberPointRuleUpdateResult.getPayReward());
                ((MemberSettingView) MemberSettingPresenter.this.view).refresh();
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onPointRuleUpdated((MemberPointRuleUpdateResult) value);
            }
        }, true);
    }

    /**
     * Saves the signup reward points held in memberPresetRule. Only points are compared, so a call
     * with equal points returns even when the rule is inactive.
     */
    public final void setPointRewardRuleById(final Long points) {
        MemberPointRuleSignupReward memberPointRuleSignupReward = this.memberPresetRule;
        if (Intrinsics.areEqual(memberPointRuleSignupReward == null ? null : memberPointRuleSignupReward.getPoints(), points)) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        ((MemberSettingView) this.view).showLoading2();
        MemberPointRuleSignupReward memberPointRuleSignupReward2 = this.memberPresetRule;
        // Copying keeps the current rule's other fields; with no current rule a new empty one is
        // used.
        MemberPointRuleSignupReward rule = memberPointRuleSignupReward2 == null ? null : MemberPointRuleSignupReward.copy$default(memberPointRuleSignupReward2, null, null, null, null, null, 31, null);
        if (rule == null) {
            rule = new MemberPointRuleSignupReward(null, null, null, null, null, 31, null);
        }
        rule.setPoints(points);
        // The saved signup rule is always marked active, whatever its previous state.
        rule.setIsActive(true);
        getUpdateMemberPointRuleTask().setPointRule(rule);
        getUpdateMemberPointRuleTask().execute(new SimpleSubscriber() {
            public void onPointRuleUpdated(MemberPointRuleUpdateResult memberPointRuleUpdateResult) {
                // The server's signup reward replaces memberPresetRule, or sets it to null when
                // the result carries none.
                MemberSettingPresenter.this.setMemberPresetRule(memberPointRuleUpdateResult == null ? null : memberPointRuleUpdateResult.getSignupReward());
                ((MemberSettingView) MemberSettingPresenter.this.view).refresh();
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onPointRuleUpdated((MemberPointRuleUpdateResult) value);
            }
        }, true);
    }

    /**
     * Mirrors updatePointReward for the redeem-for-money rule. It uses the same equality checks,
     * the same copy-then-modify step and the same replacement by the server's redeem rule.
     */
    public final void updatePointRedeem(final BigDecimal money, final Long points, final boolean active) {
        MemberPointRuleRedeemForMoney memberPointRuleRedeemForMoney = this.pointRedeemRule;
        boolean sameMoney = false;
        if (Intrinsics.areEqual(memberPointRuleRedeemForMoney == null ? null : memberPointRuleRedeemForMoney.getPoints(), points)) {
            MemberPointRuleRedeemForMoney memberPointRuleRedeemForMoney2 = this.pointRedeemRule;
            if (memberPointRuleRedeemForMoney2 != null) {
                BigDecimal currentMoney = memberPointRuleRedeemForMoney2.getMoney();
                if (currentMoney != null && currentMoney.compareTo(money) == 0) {
                    sameMoney = true;
                }
            }
            if (sameMoney) {
                MemberPointRuleRedeemForMoney memberPointRuleRedeemForMoney3 = this.pointRedeemRule;
                Boolean isActive = memberPointRuleRedeemForMoney3 == null ? null : memberPointRuleRedeemForMoney3.getIsActive();
                Intrinsics.checkNotNull(isActive);
                if (isActive.booleanValue() == active) {
                    return;
                }
            }
        }
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        ((MemberSettingView) this.view).showLoading2();
        MemberPointRuleRedeemForMoney memberPointRuleRedeemForMoney4 = this.pointRedeemRule;
        MemberPointRuleRedeemForMoney rule = memberPointRuleRedeemForMoney4 == null ? null : MemberPointRuleRedeemForMoney.copy$default(memberPointRuleRedeemForMoney4, null, null, null, null, null, null, 63, null);
        if (rule == null) {
            rule = new MemberPointRuleRedeemForMoney(null, null, null, null, null, null, 63, null);
        }
        rule.setPoints(points);
        rule.setMoney(money);
        rule.setIsActive(Boolean.valueOf(active));
        getUpdateMemberPointRuleTask().setPointRule(rule);
        getUpdateMemberPointRuleTask().execute(new SimpleSubscriber() {
            public void onPointRuleUpdated(MemberPointRuleUpdateResult memberPointRuleUpdateResult) {
                // Only the redeem rule is replaced; the pay and signup rules keep their loaded
                // values.
                MemberSettingPresenter.this.setPointRedeemRule(memberPointRuleUpdateResult == null ? null : memberPointRuleUpdateResult.getRedeemForMoney());
                ((MemberSettingView) MemberSettingPresenter.this.view).refresh();
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onPointRuleUpdated((MemberPointRuleUpdateResult) value);
            }
        }, true);
    }

    /**
     * Sends only the item rules whose pay-reward state must change to match the chosen cids, then
     * rebuilds the selection from the server's reply. The network check runs before any rule in
     * itemRuleMap is modified.
     */
    public final void updateItemRules(List<String> itemSelectedList) {
        Intrinsics.checkNotNullParameter(itemSelectedList, "itemSelectedList");
        if (!NetworkUtil.isConnected()) {
            UiUtils.showToast(R.string.oc_error_network);
            return;
        }
        final ArrayList<MemberPointRuleObjectData> arrayList = new ArrayList<>();
        HashSet hashSet = new HashSet();
        // Selected items get the pay-reward and redeem flags set.
        for (String itemCid : itemSelectedList) {
            hashSet.add(itemCid);
            MemberPointRuleObjectData memberPointRuleObjectData = this.itemRuleMap.get(itemCid);
            // A selected cid with no recorded rule adds nothing, since applyItemRules already
            // counts a missing rule as selected. Rules that already have the pay-reward bit are
            // left out of the request.
            if ((memberPointRuleObjectData == null ? null : Integer.valueOf(memberPointRuleObjectData.getRuleType())) != null) {
                int ruleType = memberPointRuleObjectData.getRuleType();
                if ((ruleType & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue()) <= 0) {
                    // OR sets each bit without touching the others. These are the map's own
                    // objects, so the map entries change before the request runs.
                    memberPointRuleObjectData.setRuleType(memberPointRuleObjectData.getRuleType() | MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue());
                    memberPointRuleObjectData.setRuleType(memberPointRuleObjectData.getRuleType() | MemberPointRuleType.MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY.getValue());
                    arrayList.add(memberPointRuleObjectData);
                }
            }
        }
        // Unselected items have both flags toggled off, or get a new rule without them.
        List<? extends MenuItem2> list = this.originalItems;
        if (list != null) {
            for (MenuItem2 menuItem : list) {
                // For an unselected item, a recorded rule is sent only if it still has the
                // pay-reward bit.
                if (!hashSet.contains(menuItem.clientId)) {
                    MemberPointRuleObjectData memberPointRuleObjectData2 = this.itemRuleMap.get(menuItem.clientId);
                    if ((memberPointRuleObjectData2 != null ? Integer.valueOf(memberPointRuleObjectData2.getRuleType()) : null) != null) {
                        int ruleType2 = memberPointRuleObjectData2.getRuleType();
                        if ((ruleType2 & MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue()) > 0) {
                            // XOR flips the bit; the pay-reward bit was just confirmed set, so
                            // this line clears it.
                            memberPointRuleObjectData2.setRuleType(memberPointRuleObjectData2.getRuleType() ^ MemberPointRuleType.MEMBER_POINT_RULE_TYPE_PAY_REWARD.getValue());
                            memberPointRuleObjectData2.setRuleType(memberPointRuleObjectData2.getRuleType() ^ MemberPointRuleType.MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY.getValue());
                            arrayList.add(memberPointRuleObjectData2);
                        }
                    }
                    // applyItemRules keeps items without rules selected, so an unselected item
                    // needs a new rule to count as unselected once the reply is applied.
                    if (memberPointRuleObjectData2 == null) {
                        MemberPointRuleObjectData memberPointRuleObjectData3 = new MemberPointRuleObjectData(0, null, null, null, 15, null);
                        memberPointRuleObjectData3.setObjectType(Integer.valueOf(MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue()));
                        memberPointRuleObjectData3.setObjectCid(menuItem.clientId);
                        arrayList.add(memberPointRuleObjectData3);
                    }
                }
            }
        }
        ((MemberSettingView) this.view).showLoading2();
        // All changed rules go in one request; the list is sent even when it is empty.
        getUpdateMemberPointRuleTask().setObjectDataList(arrayList);
        getUpdateMemberPointRuleTask().execute(new SimpleSubscriber() {
            public void onItemRulesUpdated(MemberPointRuleUpdateResult memberPointRuleUpdateResult) {
                // Selection and allSelected are rebuilt from the returned rules. A null result
                // means no exclusions, so every original item becomes selected.
                MemberSettingPresenter.this.applyItemRules(memberPointRuleUpdateResult == null ? null : memberPointRuleUpdateResult.getObjectRules());
                ((MemberSettingView) MemberSettingPresenter.this.view).refresh();
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                ((MemberSettingView) MemberSettingPresenter.this.view).showError(e);
                ((MemberSettingView) MemberSettingPresenter.this.view).hideLoading();
            }

            @Override
            public void onNext(Object value) {
                onItemRulesUpdated((MemberPointRuleUpdateResult) value);
            }
        }, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        getLoadMemberPresetTask().unsubscribe();
        getLoadSettingTask().unsubscribe();
        getUpdateSettingTask().unsubscribe();
        getLoadMemberPointRuleTask().unsubscribe();
        getUpdateMemberPointRuleTask().unsubscribe();
        getLoadMemberPresetTask().unsubscribe();
    }
}
