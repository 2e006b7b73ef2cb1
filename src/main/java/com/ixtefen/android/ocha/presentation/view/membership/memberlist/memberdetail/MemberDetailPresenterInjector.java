/*
 * Sets the four use-case fields of a MemberDetailPresenter from outside the class, with one static
 * setter per field. Each setter must be called before the presenter's actions or destroy run,
 * because the presenter's getters throw while a field is still null. The instance is assigned as
 * given, so passing null leaves that field unset.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail;

import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberSummaryUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberWithLocationUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SaveMemberUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;

public final class MemberDetailPresenterInjector
{


    public static void setLoadMemberInfoTask(MemberDetailPresenter presenter, GetMemberWithLocationUseCase instance) {
        presenter.loadMemberInfoTask = instance;
    }

    public static void setUpdateMemberInfoTask(MemberDetailPresenter presenter, SaveMemberUseCase instance) {
        presenter.updateMemberInfoTask = instance;
    }

    public static void setLoadMemberPointHistoryTask(MemberDetailPresenter presenter, GetMemberSummaryUseCase instance) {
        presenter.loadMemberPointHistoryTask = instance;
    }

    public static void setLoadSettingTask(MemberDetailPresenter presenter, LoadConfigWithNotifyTask instance) {
        presenter.loadSettingTask = instance;
    }

}
