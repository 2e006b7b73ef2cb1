/*
 * Drives the member detail screen. Each public action shows the loading indicator, configures one
 * of four injected use cases and executes it with a subscriber that hides the indicator and passes
 * the result or the error to the MemberDetailView. The use cases are public fields filled by
 * MemberDetailPresenterInjector and read through getters that throw when a field was never set, so
 * injection must happen before any action or destroy runs. destroy unsubscribes all four use
 * cases.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListData;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberSummaryUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberWithLocationUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SaveMemberUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class MemberDetailPresenter extends BasePresenter<MemberDetailView>
{


    /**
     * Set by MemberDetailPresenterInjector; the getters below throw rather than return null while
     * a field is unset.
     */
    public GetMemberWithLocationUseCase loadMemberInfoTask;
    public SaveMemberUseCase updateMemberInfoTask;
    public GetMemberSummaryUseCase loadMemberPointHistoryTask;
    public LoadConfigWithNotifyTask loadSettingTask;

    public MemberDetailPresenter(MemberDetailView view) {
        super(view);
    }

    public final GetMemberWithLocationUseCase getLoadMemberInfoTask() {
        GetMemberWithLocationUseCase task = loadMemberInfoTask;
        if (task != null) {
            return task;
        }
        // Throws an UninitializedPropertyAccessException carrying this name, so the return below
        // it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberInfoTask");
        return null;
    }

    public final SaveMemberUseCase getUpdateMemberInfoTask() {
        SaveMemberUseCase task = updateMemberInfoTask;
        if (task != null) {
            return task;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUpdateMemberInfoTask");
        return null;
    }

    public final GetMemberSummaryUseCase getLoadMemberPointHistoryTask() {
        GetMemberSummaryUseCase task = loadMemberPointHistoryTask;
        if (task != null) {
            return task;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberPointHistoryTask");
        return null;
    }

    public final LoadConfigWithNotifyTask getLoadSettingTask() {
        LoadConfigWithNotifyTask task = loadSettingTask;
        if (task != null) {
            return task;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoadSettingTask");
        return null;
    }

    @Override()
    public void destroy() {
        super.destroy();
        // Each getter throws when its use case was not injected, so a missing one stops destroy
        // before the remaining use cases are unsubscribed.
        getUpdateMemberInfoTask().unsubscribe();
        getLoadMemberPointHistoryTask().unsubscribe();
        getLoadSettingTask().unsubscribe();
        getLoadMemberInfoTask().unsubscribe();
    }


    /**
     * Loads member info.
     */
    public final void loadMemberInfo(long memberId) {
        // Paired with the hideLoading calls in both onNext and onError below.
        view.showLoading2();
        // The id is stored on the shared use case before execute, so every call must set it again.
        getLoadMemberInfoTask().setMemberId(memberId);
        getLoadMemberInfoTask().execute(new rx.Subscriber<MemberAccountInfo>() {
            @Override
            public void onNext(MemberAccountInfo memberInfo) {
                view.hideLoading();
                view.showMemberInfo(memberInfo);
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.hideLoading();
                view.showError(e);
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

    /**
     * Updates member's info.
     */
    public final void updateMemberInfo(final MemberAccountInfo memberInfo) {
        view.showLoading2();
        getUpdateMemberInfoTask().setMemberInfo(memberInfo);
        getUpdateMemberInfoTask().execute(new rx.Subscriber<MemberAccountInfo>() {
            @Override
            public void onNext(MemberAccountInfo updatedInfo) {
                view.hideLoading();
                Address address;
                // A null result skips the address fix-up and is passed on to the view as null.
                if (updatedInfo == null) {
                    address = null;
                } else {
                    address = updatedInfo.getAddress();
                }
                if (address != null) {
                    // Carry the location nodes over from the submitted address
                    Address submittedAddress = memberInfo.getAddress();
                    // If the submitted info has no address, the returned address ends up with null
                    // locations.
                    address.locations = submittedAddress != null ? submittedAddress.locations : null;
                }
                view.onMemberInfoUpdated(updatedInfo);
            }

            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.hideLoading();
                view.showError(e);
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

    /**
     * Loads the member's point history for the day of the given time.
     */
    public final void updateMemberPoints(long memberId, long offset, long limit, long dateMillis) {
        view.showLoading2();
        // Truncates the given time to midnight in the default time zone. Milliseconds are not
        // cleared, but the division by 1000 below drops them; for example 14:30:15.250 becomes
        // 00:00:00.250 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        getLoadMemberPointHistoryTask().setMemberId(memberId);
        // Offset and limit are passed through unchanged, for paging within that one day.
        getLoadMemberPointHistoryTask().setOffset(offset);
        getLoadMemberPointHistoryTask().setLimit(limit);
        GetMemberSummaryUseCase task = getLoadMemberPointHistoryTask();
        long timeInMillis = calendar.getTimeInMillis();
        long millisPerSecond = 1000;
        // Start and end are in seconds, and the end lies 86400 seconds (one day) after midnight;
        // for example a start of 1000000 gives an end of 1086400.
        task.setStartTime(timeInMillis / millisPerSecond);
        getLoadMemberPointHistoryTask().setEndTime(calendar.getTimeInMillis() / millisPerSecond + 86400);
        getLoadMemberPointHistoryTask().execute(new rx.Subscriber<MemberListData>() {
            @Override
            public void onError(Throwable e) {
                timber.log.Timber.e(e);
                view.hideLoading();
                view.showError(e);
            }

            @Override
            public void onNext(MemberListData history) {
                view.hideLoading();
                view.showPointUpdate(history);
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

    /**
     * Load point system settings.
     */
    public final void loadPointSystemSetting() {
        view.showLoading2();
        getLoadSettingTask().execute(new rx.Subscriber<ShopSettings>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError(e);
            }

            @Override
            public void onNext(ShopSettings settings) {
                view.hideLoading();
                // A null settings object hides the loading indicator but leaves the point-system
                // display unchanged.
                if (settings != null) {
                    // Enabled only when the membership point setting's value equals the string
                    // "1"; any other value, including null, reports false.
                    view.showPointSystemEnabled(Intrinsics.areEqual((Object) "1",
                            (Object) settings.getMiscSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED)));
                }
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

}
