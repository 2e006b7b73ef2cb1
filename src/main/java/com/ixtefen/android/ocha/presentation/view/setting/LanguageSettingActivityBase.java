/*
 * Language picker with an English option and a second option labelled Thai or Vietnamese by the
 * default country code. initLanguageUi marks the option that matches the app's stored language. A
 * new choice is stored in the app and passed to the presenter, which calls navigateToHome when its
 * login ends.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Intent;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.framework.Constants;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ochapos.manager.th.R;

public class LanguageSettingActivityBase extends BaseActivity implements HomeNavigationView {


    OcActionBar actionBar;
    OcTextView englishOption;
    OcTextView thaiOption;

    /**
     * Current code: the app's stored value at first, then "en", "th" or "vi" after a choice.
     */
    private String language;
    private LanguageSettingPresenter presenter;

    /**
     * Returns early, leaving presenter null, when there is no screen component.
     */
    void initLanguageUi() {
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new LanguageSettingPresenter(this);
        OchaManagerApp.getInstance().getUserComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });
        language = OchaManagerApp.getInstance().getLanguage();
        // 66 and 84 are the Thai and Vietnamese country calling codes
        if (Constants.DEFAULT_CODE.intValue() == 66) {
            thaiOption.setText(R.string.oc_label_thai);
        } else if (Constants.DEFAULT_CODE.intValue() == 84) {
            thaiOption.setText(R.string.oc_label_viet);
        }

        // Any stored value other than "th" or "vi", null included, counts as English; only the
        // selected option gets the radio drawable, in its right-hand slot.
        if (!"th".equals(language) && !"vi".equals(language)) {
            englishOption.setSelected(true);
            thaiOption.setSelected(false);
            englishOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_radio_button_selected, 0);
            thaiOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            englishOption.setSelected(false);
            thaiOption.setSelected(true);
            thaiOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_radio_button_selected, 0);
            englishOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void navigateToHome() {
        // NEW_TASK together with CLEAR_TASK drops the current task, this screen included, so home
        // starts in a fresh task.
        ManagerHomeActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
    }

    void selectEnglish() {
        language = "en";
        applyLanguage();
    }

    /**
     * Tapping while already Thai or Vietnamese does nothing. Otherwise code 66 picks "th" and any
     * other code picks "vi", so with code 84 an English user switches to "vi".
     */
    void selectThaiOrVietnamese() {
        if ("th".equals(language) || "vi".equals(language)) {
            return;
        } else if (Constants.DEFAULT_CODE.intValue() == 66) {
            language = "th";
        } else {
            language = "vi";
        }
        applyLanguage();
    }

    /**
     * Stores the code in the app first, then passes it to the presenter's language update and
     * login.
     */
    public void applyLanguage() {
        OchaManagerApp.getInstance().setLanguage(language);
        presenter.loginWithToken(language);
    }
}
