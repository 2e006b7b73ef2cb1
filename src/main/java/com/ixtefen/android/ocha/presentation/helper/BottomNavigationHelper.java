package com.ixtefen.android.ocha.presentation.helper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Static helpers for BottomNavigationView.
 */
public class BottomNavigationHelper {

    public static void showSelectedLabelOnly(BottomNavigationView bnav) {
        // 0 is LABEL_VISIBILITY_SELECTED, so only the selected item shows its label.
        bnav.setLabelVisibilityMode(0);
    }

}
