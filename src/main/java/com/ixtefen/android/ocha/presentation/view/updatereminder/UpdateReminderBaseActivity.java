/*
 * Fills the update reminder screen from releaseInfo and reacts to the later, update and back
 * actions. populateViews picks one of three layouts. When isSupported() is true, it shows a
 * blocked screen with no later button. When supportStatus is 2, it shows a countdown. Any other
 * case keeps the default title. Leaving the screen sets RESULT_OK only when isSupported() is
 * false. The update action opens the store page and then closes either this task's activities or
 * just this screen.
 */
package com.ixtefen.android.ocha.presentation.view.updatereminder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ochapos.manager.th.R;

public class UpdateReminderBaseActivity extends BaseActivity {
    VersionUpdateInfo releaseInfo;
    OcTextView titleView, dayLeftView, labelDayLeftView;
    ImageView topImageView;

    @Override
    protected boolean requiresLogin() {
        // The screen can open without a logged-in user.
        return false;
    }

    void populateViews(){
        // With no release info there is nothing to show, so the screen closes at once.
        if(releaseInfo == null) {
            finish();
            return;
        }

        titleView.setText(String.format(getString(R.string.oc_label_new_ocha_manager_version), "Ocha Manager"));
        if (releaseInfo.isSupported()) {
            findViewById(R.id.oc_btn_later).setVisibility(View.GONE);
            findViewById(com.dalveren.shpssdk.R.id.action_divider).setVisibility(View.GONE);
            titleView.setText(R.string.oc_alert_version_not_supported);
            topImageView.setImageResource(R.drawable.reminder_blocked);
        } else if (releaseInfo.supportStatus == 2){
            topImageView.setImageResource(R.drawable.reminder_count_down);
            findViewById(R.id.unsupported_day_left).setVisibility(View.VISIBLE);
            long dayLeft = 0;
            if (releaseInfo.lastSupportDay > TimeUtils.getServerTimeSeconds()) {
                dayLeft = DateUtils.getDaysFromNow(releaseInfo.lastSupportDay);
                if (dayLeft < 0){
                    dayLeft = 0;
                }
            }
            dayLeftView.setText(String.format("%d", dayLeft));
            if (dayLeft > 1) {
                labelDayLeftView.setText(R.string.oc_label_days_left);
            }
            titleView.setText(R.string.oc_label_version_will_be_out_date);
        }

        if (TextUtils.isEmpty(releaseInfo.changeLog)) {
            findViewById(R.id.what_news).setVisibility(View.GONE);
        } else {
            // Newlines become <br> so Html.fromHtml keeps the line breaks; for example, "a\nb"
            // shows as two lines. The change is written back into releaseInfo.
            releaseInfo.changeLog = releaseInfo.changeLog.replaceAll("\n", "<br>");
            ((OcTextView) findViewById(R.id.change_log)).setText(Html.fromHtml(releaseInfo.changeLog));
        }
    }

    void dismiss() {
        setResultIfNotBlocked();
        finish();
    }

    void onUpdateClicked() {
        openStorePage();
        setResultIfNotBlocked();
        // On the blocked screen, every activity in this task is closed. If finishAffinity throws,
        // only this screen closes.
        if (releaseInfo.isSupported()) {
            try {
                finishAffinity();
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }

    private void setResultIfNotBlocked() {
        // When isSupported() is true, no result is set, so the caller gets the default
        // RESULT_CANCELED.
        if (!releaseInfo.isSupported()) {
            setResult(RESULT_OK);
        }
    }

    private void openStorePage() {
        // Tries the market: scheme first, then the web store page, and shows a toast only if both
        // openLink calls return false.
        if (UiUtils.openLink(String.format("market://details?id=%s", OchaManagerApp.getInstance().getPackageName()), this)) {
            return;
        }

        if (UiUtils.openLink(String.format("http://play.google.com/store/apps/details?id=%s", OchaManagerApp.getInstance().getPackageName()), this)) {
            return;
        }

        com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_label_something_went_wrong);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }
}
