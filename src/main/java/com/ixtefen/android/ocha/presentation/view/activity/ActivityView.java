/*
 * View contract ActivityPresenter reports to: a session re-check hook and delivery of the loaded
 * permission keys.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface ActivityView extends LoadableView {
    boolean checkSession();

    void onPermissionsLoaded(List<String> list);

}
