/*
 * View contract that adds a callback receiving the saved point total.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint;

import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

public interface EditPointView extends LoadableView {

    void onPointUpdated(long point);
}
