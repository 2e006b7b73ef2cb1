package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.navigation.Navigator;

/**
 * After the shop phone number changes, the app starts again from the splash screen so the
 * session and shop profile are loaded with the new number.
 */
final class PhoneChangeHandler {

    private PhoneChangeHandler() {
    }

    /**
     * This only navigates to the splash screen; it clears no state itself.
     */
    static void onPhoneChanged(Context context) {
        Navigator.navigateToSplash(context);
    }
}
