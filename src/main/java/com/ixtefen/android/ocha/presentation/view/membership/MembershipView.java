/*
 * Contract for the membership screen: loading display plus showing or hiding the member list tab.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

public interface MembershipView extends LoadableView {

    void setMemberListVisible(boolean visible);
}
