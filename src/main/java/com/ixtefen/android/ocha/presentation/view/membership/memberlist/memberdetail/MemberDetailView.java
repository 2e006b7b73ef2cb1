package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListData;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

/**
 * Screen contract for MemberDetailPresenter. Loading and error display come from LoadableView.
 */
public abstract interface MemberDetailView extends LoadableView
{


    /**
     * Shows the loaded point history.
     */
    public abstract void showPointUpdate(MemberListData memberDetail);

    /**
     * Shows member info.
     */
    public abstract void showMemberInfo(MemberAccountInfo memberInfo);

    /**
     * Shows whether the point system is enabled.
     */
    public abstract void showPointSystemEnabled(boolean enabled);

    /**
     * Handles member info update.
     */
    public abstract void onMemberInfoUpdated(MemberAccountInfo memberInfo);

}
