/*
 * Saves a member's new point total. updatePoint hands the member and note to the update use case
 * and shows the loading view. A result hides loading and passes the returned total to the view's
 * onPointUpdated, while an error is logged, loading is hidden and the error is shown. The use case
 * must be set through EditPointPresenterInjector first, and destroy unsubscribes it.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.query.MembershipQueryUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class EditPointPresenter extends BasePresenter<EditPointView> {
    public MembershipQueryUseCase updateMemberPointTask;

    public EditPointPresenter(EditPointView view) {
        super(view);
    }


    /**
     * Throws UninitializedPropertyAccessException, naming mUpdateMemberPointTask, while the field
     * is unset.
     */
    public MembershipQueryUseCase getUpdateMemberPointTask() {
        MembershipQueryUseCase membershipQueryUseCase = updateMemberPointTask;
        if (membershipQueryUseCase != null) {
            return membershipQueryUseCase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mUpdateMemberPointTask");
        return null;
    }

    public void updatePoint(MemberAccountInfo member, String note) {
        Intrinsics.checkNotNullParameter(member, "member");
        Intrinsics.checkNotNullParameter(note, "note");

        view.showLoading2();

        // The member goes in as the request and the note as the key; both are set before execute
        // runs.
        getUpdateMemberPointTask().setRequest(member);
        getUpdateMemberPointTask().setKey(note);

        getUpdateMemberPointTask().execute(new Subscriber<Long>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // The error is logged through Timber before it is shown.
                timber.log.Timber.e(e);
                view.hideLoading();
                view.showError(e);
            }

            @Override
            public void onNext(Long aLong) {
                handlePoint(aLong.longValue());
            }

            public void handlePoint(long point) {
                view.hideLoading();
                view.onPointUpdated(point);
            }
        }, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        getUpdateMemberPointTask().unsubscribe();
    }

}
