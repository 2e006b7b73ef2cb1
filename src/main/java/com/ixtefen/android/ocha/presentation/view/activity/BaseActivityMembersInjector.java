package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.presentation.navigation.Navigator;

/**
 * Members injector of BaseActivity, in the form Dagger generates.
 */
public final class BaseActivityMembersInjector {
    /**
     * The component calls this after creating the activity. It writes the field directly, so
     * navigator must not be private.
     */
    public static void injectNavigator(BaseActivity instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
