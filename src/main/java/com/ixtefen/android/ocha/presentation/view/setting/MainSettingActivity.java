/*
 * Settings screen that shows the current language, a sign-out or exit label, and build and Ocha ID
 * text, and that opens the language, legal and issue-report screens. setupViews wires a
 * LogoutPresenter to this activity as its LogoutView and fills the rows. showSignOutDialog asks
 * for confirmation, shows signOutView and calls presenter.logout(). Both navigation callbacks hide
 * signOutView, finish, clear the app session and move on, to the splash screen or the chain store
 * screen. Chain owners see exit wording in both the row label and the dialog.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.util.OchaIdHelper;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.navigation.Navigator;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ochapos.manager.th.R;

public class MainSettingActivity extends BaseActivity implements LogoutView {

    OcTitleContentRowView languageRow;

    OcActionBar actionBar;

    View signOutView;

    OcTextView signOutText;

    OcTextView versionText;

    private LogoutPresenter presenter;

    /**
     * If there is no screen component, nothing is wired: presenter stays null, so getPresenter
     * returns null, and the action bar, language row and labels keep their layout state.
     */
    void setupViews() {

        if (getScreenComponent() == null) {
            return;
        }
        // The presenter gets this activity as its view before injection fills its dependencies.
        presenter = new LogoutPresenter(this);
        getScreenComponent().injectLogoutPresenter(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {

            }

            @Override
            public void onNavigate() {
                finish();
            }
        });

        // English is chosen when the app language is "en". Otherwise DEFAULT_CODE picks the row
        // text, and any value other than the two checked leaves the row unchanged.
        if ("en".equals(OchaManagerApp.getInstance().getLanguage())) {
            languageRow.setContent(R.string.oc_label_english);
        } else if (com.ixtefen.android.ocha.framework.Constants.DEFAULT_CODE == 66) {
            languageRow.setContent(R.string.oc_label_thai);
        } else if (com.ixtefen.android.ocha.framework.Constants.DEFAULT_CODE == 84) {
            languageRow.setContent(R.string.oc_label_viet);
        }

        if (SessionManager2.isChainOwner()) {
            signOutText.setText(R.string.oc_exit);
        } else {
            signOutText.setText(R.string.oc_button_sign_out);
        }

        // The lines are joined with CRLF, and the Ocha ID is appended as the last line.
        versionText.setText("Version: 1.25.0\r\nVersion Code: 189\r\nBuild Time: 20230913_1201\r\nOcha ID: "
                + OchaIdHelper.getOchaId());

    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void showSignOutDialog() {
        // The dialog can't be cancelled, so the user must choose, and only the yes button starts
        // logout.
        new ConfirmDialogBuilder(this).setInfo(
                getString(
                        (SessionManager2.isChainOwner() ? R.string.oc_exit_branch_confirmation :
                                R.string.oc_button_confirm_sign_out)
                ))
                .setYesTextRes(R.string.oc_button_ok).setNoTextRes(R.string.oc_button_cancel)
                .setSmallLayout(true).setCancelable(false).setYesListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // signOutView is shown before logout starts and is hidden again in
                                // navigateToSplash or navigateToChainstore.
                                setSignOutVisible(true);
                                presenter.logout();
                            }
                        }).build().show();
    }


    void openLanguageSetting() {
        LanguageSettingActivity_.intentBuilder(this).start();
    }


    void openTermsOfService() {
        ManagerWebviewActivity_.intent(this).title(getString(R.string.oc_label_terms_of_service))
                .url("https://pos-vendor.example/terms-of-service").start();
    }

    void openPrivacyPolicy() {
        ManagerWebviewActivity_.intent(this).title(getString(R.string.oc_label_privacy_policy))
                .url("https://pos-vendor.example/privacy-policy").start();
    }

    void openReportIssue() {
        ManagerReportIssueActivity_.intentBuilder(this).start();
    }


    @Override
    public void navigateToSplash() {
        setSignOutVisible(false);
        // finish() only schedules teardown, so the activity still works as the Navigator context
        // afterwards. The session is cleared before navigating.
        finish();
        OchaManagerApp.getInstance().clearSession();
        Navigator.navigateToSplash(this);
    }

    @Override
    public void navigateToChainstore() {
        setSignOutVisible(false);
        finish();
        OchaManagerApp.getInstance().clearSession();
        Navigator.navigateToChainstore(this);
    }

    public void setSignOutVisible(boolean show) {
        signOutView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
