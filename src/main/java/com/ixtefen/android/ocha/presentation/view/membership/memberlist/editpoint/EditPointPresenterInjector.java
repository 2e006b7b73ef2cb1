/*
 * Static setter that gives EditPointPresenter its update use case before the presenter's getter is
 * first called.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint;

import com.ixtefen.android.ocha.domain.interactor.membership.query.MembershipQueryUseCase;

public final class EditPointPresenterInjector {

    public static void setUpdateMemberPointTask(EditPointPresenter presenter,
                                                MembershipQueryUseCase task) {
        presenter.updateMemberPointTask = task;
    }
}
