/*
 * Declares what the member settings screen must support beyond LoadableView: showing a
 * MemberPreset, showing options from ShopSettings, and a refresh call.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

public interface MemberSettingView extends LoadableView {
    void refresh();

    void showMembership(MemberPreset memberPreset);

    void showOptions(ShopSettings shopSettings);
}
