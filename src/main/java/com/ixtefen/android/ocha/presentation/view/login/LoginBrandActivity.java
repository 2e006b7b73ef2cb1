/*
 * Runs a brand start screen that needs no login. updateLogo hides the title texts and picks one of
 * two logos by UiUtils.isPosAvailable. Two bottom pickers let the user choose the language and the
 * region, and each one is moved to the current setting before it is shown.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ochapos.manager.th.R;

import java.util.ArrayList;

public class LoginBrandActivity extends BaseActivity {
    OcTextView titleText;
    OcTextView subtitleText;
    ImageView logoImage;

    private BottomNumberPicker languageDialog;
    private BottomNumberPicker regionDialog;
    private ArrayList<String> languageLabels = new ArrayList<>();
    private ArrayList<String> countryLabels = new ArrayList<>();
    private ArrayList<String> regionLabels = new ArrayList<>();
    private ArrayList<Integer> flagIds = new ArrayList<>();

    void initBrandViews() {
        LoginFlow.initBrand(this);
    }

    protected void updateLogo() {
        titleText.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        if (UiUtils.isPosAvailable()) {
            logoImage.setImageResource(R.drawable.logo_ocha_manager);
        } else {
            logoImage.setImageResource(R.drawable.logo_ocha_boss);
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    /**
     * Maps a language code to a picker row: "th" gives 1, "vi" gives 2, and any other code, such
     * as "en", gives 0. A null language throws, because a switch on a String dereferences it.
     */
    private int languageIndex(String language) {
        switch (language) {
            case "th":
                return 1;
            case "vi":
                return 2;
            default:
                return 0;
        }
    }

    void showLanguageDialog() {
        languageDialog.setSelectedIndex(languageIndex(OchaManagerApp.getInstance().getLanguage()));
        // The isAdded check keeps the same dialog fragment from being added a second time while it
        // is already showing.
        if (!languageDialog.isAdded()) {
            languageDialog.show(getSupportFragmentManager(), null);
        }
    }

    void showRegionDialog() {
        // The testing-server value is used directly as the region picker's row index.
        regionDialog.setSelectedIndex(NetworkUtil.getTestingServer());
        if (!regionDialog.isAdded()) {
            regionDialog.show(getSupportFragmentManager(), null);
        }
    }

}
