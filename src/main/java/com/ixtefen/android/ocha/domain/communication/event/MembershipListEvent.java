/*
 * Carries a selected index for a list of member accounts; the constructor sets only the index,
 * leaving data null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import java.util.List;

public class MembershipListEvent extends BaseEvent<List<MemberAccountInfo>> {
    public int selectedIndex = -1;

    public MembershipListEvent(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
