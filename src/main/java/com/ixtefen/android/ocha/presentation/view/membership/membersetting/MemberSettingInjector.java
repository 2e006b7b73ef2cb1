/*
 * Static setters that put the five membership and shop-setting tasks into a
 * MemberSettingPresenter's public fields, one task per method. The presenter's getters throw if a
 * field is still null when it is used. Each setter therefore has to run after construction and
 * before any load, update or destroy call on the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberSettingsUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SaveMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;

public final class MemberSettingInjector {

    /**
     * Assigns straight to the field and overwrites any earlier task. Passing null makes the
     * presenter's next getLoadSettingTask call throw. The other four setters work the same way for
     * their own fields.
     */
    public static void setLoadSettingTask(MemberSettingPresenter memberSettingPresenter, LoadConfigWithNotifyTask loadConfigWithNotifyTask) {
        memberSettingPresenter.loadSettingTask = loadConfigWithNotifyTask;
    }

    public static void setUpdateSettingTask(MemberSettingPresenter memberSettingPresenter, UpdateShopOwnerInteractor updateShopOwnerInteractor) {
        memberSettingPresenter.updateSettingTask = updateShopOwnerInteractor;
    }

    public static void setLoadMemberPointRuleTask(MemberSettingPresenter memberSettingPresenter, GetMemberItemsUseCase getMemberItemsUseCase) {
        memberSettingPresenter.loadMemberPointRuleTask = getMemberItemsUseCase;
    }

    public static void setUpdateMemberPointRuleTask(MemberSettingPresenter memberSettingPresenter, SaveMembershipUseCase saveMembershipUseCase) {
        memberSettingPresenter.updateMemberPointRuleTask = saveMembershipUseCase;
    }

    public static void setLoadMemberPresetTask(MemberSettingPresenter memberSettingPresenter, GetMemberSettingsUseCase getMemberSettingsUseCase) {
        memberSettingPresenter.loadMemberPresetTask = getMemberSettingsUseCase;
    }
}
