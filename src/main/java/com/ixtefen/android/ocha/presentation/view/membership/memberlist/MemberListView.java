/*
 * Callbacks the member list presenter uses to replace, extend or hide the shown members.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface MemberListView extends LoadableView {

    void showMembers(List<MemberAccountInfo> memberList);

    /**
     * isSearching selects the search-miss texts over the no-members texts.
     */
    void showEmptyState(boolean isEmpty, boolean isSearching);

    void appendMembers(List<MemberAccountInfo> members);

}
