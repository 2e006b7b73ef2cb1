/*
 * Runs a one-screen phone-number flow whose behaviour is set by mode: 0 verifies the stored number
 * by OTP, 2 adds a number and saves it with the shop profile, and any other value changes to a new
 * number after a confirm dialog. Button clicks are forwarded to ShopProfilePresenter, which calls
 * back through the ShopFormView methods here to mark the OTP as sent, start the resend countdown,
 * show results or open SetupPhoneActivity_. The Next and Send OTP buttons are enabled from shared
 * state: the trimmed local phone text, a 6-character code, the otpSent flag and the running timer.
 * setupViews needs the layout in place, because it looks views up and uses them at once.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.presentation.view.activity.FocusClearingActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePhoneActivity extends FocusClearingActivity implements ShopFormView {
    public static final Companion companion = new Companion(null);
    /**
     * Stays null until setupViews finds a screen component, and every presenter call checks for
     * null, so without one the buttons do nothing.
     */
    private ShopProfilePresenter presenter;
    private boolean loading;

    /**
     * Set to true in showToast and never reset in this class, so once any OTP has been sent Next
     * only waits on the code and phone checks.
     */
    private boolean otpSent;
    /**
     * Kept so a running countdown can be cancelled before a new one starts, and when the screen is
     * destroyed.
     */
    private Subscription timerSubscription;
    /**
     * Filled lazily by findCachedView; ids whose lookup returns null are not stored, so they are
     * looked up again next time.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Used only in mode 2, where its owner's mobileNo is overwritten with the typed number before
     * it goes to updateBranchProfile.
     */
    public ShopProfile changeRequest;

    public int mode;

    /**
     * Prefills the field in mode 0, is the number that other modes compare against to detect a
     * duplicate, and is passed to SetupPhoneActivity_ in showLoading.
     */
    public String originalPhone;

    public final void setupViews() {
        // Without a screen component nothing is set up at all, so neither the presenter nor any
        // view listener exists.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new ShopProfilePresenter(this);
        // Injection fills the presenter's dependencies, so it must follow construction and come
        // before any button can call into it.
        getScreenComponent().inject(presenter);

        ((OcActionBar) findCachedView(com.ixtefen.android.ocha.presentation.R.id.abPhone))
            .setTitle(isConfirmStep() ? R.string.oc_add_mobile_number : R.string.oc_edit_mobile_number);
        ((OcActionBar) findCachedView(com.ixtefen.android.ocha.presentation.R.id.abPhone)).setNavIcon(R.drawable.ic_close_white);
        ((OcActionBar) findCachedView(com.ixtefen.android.ocha.presentation.R.id.abPhone)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                // The action button closes without setting a result, unlike discardAndFinish.
                finish();
            }

            @Override
            public void onNavigate() {
                // Mode 0 has no edits to lose, so it closes at once; other modes ask before
                // discarding the typed number.
                if (ChangePhoneActivity.this.isCurrentPhoneStep()) {
                    finish();
                } else {
                    new ConfirmDialogBuilder(ChangePhoneActivity.this).setInfo(ChangePhoneActivity.this.getString(R.string.oc_alert_discard_change)).setYesTextRes(R.string.oc_button_discard).setNoTextRes(R.string.oc_button_cancel).setSmallLayout(true).setCancelable(false).setYesListener(view -> discardAndFinish(ChangePhoneActivity.this, view)).build().show();
                }
            }
        });
        ((OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.tvMobileTitle)).setText(getString(isCurrentPhoneStep() ? R.string.oc_current_phone : (isConfirmStep() ? R.string.oc_label_mobile_number : R.string.oc_new_phone)));
        ((OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnNext)).setText(getString(isCurrentPhoneStep() ? R.string.oc_button_next : (isConfirmStep() ? R.string.oc_btn_confirm : R.string.oc_confirm_change_number)));
        // In mode 0 the field holds the stored number and is disabled, so the OTP goes to that
        // number; the other modes start with Send OTP disabled until stopResendCountdown or
        // updateButtonStates enables it for a valid number.
        if (isCurrentPhoneStep()) {
            ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etMobile)).setText(originalPhone);
        }
        ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etMobile)).setEnabled(!isCurrentPhoneStep());
        ((OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP)).setEnabled(isCurrentPhoneStep());

        // The help text has one placeholder, which is filled with the fixed argument below;
        // Arrays.copyOf only copies the argument array before it is passed on.
        String string2 = getString(R.string.oc_cannot_get_otp_instruction);
        Object[] objArr = {"https://help.example/portal/article/129988?source=1"};
        String format = String.format(string2, Arrays.copyOf(objArr, objArr.length));
        ((OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.tvDescription)).setText(format);

        ((NestedScrollView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.svPhone)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> clearCodeFocus(this, view, scrollX, scrollY, oldScrollX, oldScrollY));
        ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).setMaxInputLength(6);
        return;
    }

    private static void discardAndFinish(ChangePhoneActivity changePhoneActivity, View view) {
        // RESULT_OK is set before finishing so the caller gets a result even when changes are
        // discarded.
        changePhoneActivity.setResult(RESULT_OK);
        changePhoneActivity.finish();
    }

    /**
     * Any scroll clears focus from the code field; the scroll positions are ignored.
     */
    private static final void clearCodeFocus(ChangePhoneActivity changePhoneActivity, NestedScrollView l_nestedScrollView, int aOne, int bOne, int aTwo, int bTwo) {
        ((OcEditText) changePhoneActivity.findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).clearFocus();
    }

    private final void startResendCountdown() {
        // A running timer is cancelled first so that two timers never write to the Send OTP button
        // at once.
        stopResendCountdown();
        // interval emits 0, 1, 2 and so on, one per second and starting at once; dropped ticks are
        // skipped under backpressure, and updates run on the main thread because they change
        // views.
        timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(l -> updateResendTimer(this, l));
    }

    // Counts down 60 seconds before the OTP can be sent again.
    private static final void updateResendTimer(ChangePhoneActivity changePhoneActivity, Long l) {
        // Tick 0 gives 60 and tick 59 gives 1, both shown in the disabled button; from tick 60 on,
        // remaining is 0 or less and the plain resend label is shown with the button enabled.
        long remaining = 60 - l.longValue();
        if (remaining > 0) {
            ((OcTextView) changePhoneActivity.findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP)).setEnabled(false);
            OcTextView _ctvSendOtp = (OcTextView) changePhoneActivity.findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP);
            String string = changePhoneActivity.getString(R.string.oc_resend_with_time).toString();
            Object[] objArr = {remaining};
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            _ctvSendOtp.setText((CharSequence) format);
            return;
        }
        ((OcTextView) changePhoneActivity.findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP)).setText(R.string.oc_resend);
        ((OcTextView) changePhoneActivity.findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP)).setEnabled(true);
    }

    /**
     * Besides cancelling the timer, it resets Send OTP to its send label and enables it only when
     * the trimmed local phone text is valid.
     */
    private final void stopResendCountdown() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        ((OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP)).setEnabled(UiUtils.isValidPhone(getPhoneText()));
        ((OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP)).setText(R.string.oc_label_send_otp);
    }

    // Mode 0 verifies the current number, mode 2 adds a number, any other mode changes to a new number.
    private final boolean isCurrentPhoneStep() {
        return mode == 0;
    }

    private final boolean isConfirmStep() {
        return mode == 2;
    }

    /**
     * Each branch sends the trimmed, local-form phone text: to sendOldPhoneOtp in mode 0, to
     * updateBranchPhone in mode 2, and to sendNewPhoneOtp otherwise.
     */
    public final void onSubmitPhone() {
        if (isCurrentPhoneStep()) {
            ShopProfilePresenter shopProfilePresenter = presenter;
            if (shopProfilePresenter != null) {
                String phoneText = getPhoneText();
                shopProfilePresenter.sendOldPhoneOtp(phoneText);
            }
        } else if (isConfirmStep()) {
            ShopProfilePresenter shopProfilePresenter2 = presenter;
            if (shopProfilePresenter2 != null) {
                String phoneText2 = getPhoneText();
                shopProfilePresenter2.updateBranchPhone(phoneText2);
            }
        } else {
            ShopProfilePresenter shopProfilePresenter3 = presenter;
            if (shopProfilePresenter3 != null) {
                String phoneText3 = getPhoneText();
                shopProfilePresenter3.sendNewPhoneOtp(phoneText3);
            }
        }
    }

    /**
     * Mode 0 verifies the typed code against the old number, mode 2 saves the code with the
     * profile request, and any other mode first asks for confirmation before changing the number.
     */
    public final void onNextClicked() {
        if (isCurrentPhoneStep()) {
            ShopProfilePresenter shopProfilePresenter = presenter;
            if (shopProfilePresenter != null) {
                shopProfilePresenter.verifyOldPhone(String.valueOf(((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText()));
            }
        } else if (isConfirmStep()) {

            BranchOwner branchOwner;
            if (changeRequest == null) {
                branchOwner = null;
            } else {
                branchOwner = this.changeRequest.owner;
            }
            // If there is no change request or it has no owner, the request is sent without the
            // new number being copied into it.
            if(branchOwner != null) {
                branchOwner.mobileNo = getPhoneText();
            }

            ShopProfilePresenter shopProfilePresenter2 = presenter;
            if (shopProfilePresenter2 != null) {
                shopProfilePresenter2.updateBranchProfile(String.valueOf(((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText()), changeRequest);
            }
        } else {
            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this).setInfo(getString(R.string.oc_alert_confirm_change_number)).setYesTextRes(R.string.oc_btn_confirm).setNoTextRes(R.string.oc_button_cancel).setSmallLayout(true).setCancelable(false);
            confirmDialogBuilder.setYesListener(view -> onConfirmClicked(this, view)).build().show();
        }
    }

    /**
     * The code and phone text are read when Yes is tapped, not when the dialog opened, so edits
     * made in between are sent.
     */
    private static final void onConfirmClicked(ChangePhoneActivity changePhoneActivity, View l_next) {
        ShopProfilePresenter shopProfilePresenter = changePhoneActivity.presenter;
        if (shopProfilePresenter != null) {
            String valueOf = String.valueOf(((OcEditText) changePhoneActivity.findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText());
            String phoneText = changePhoneActivity.getPhoneText();
            shopProfilePresenter.updateNewPhone(valueOf, phoneText);
        }
    }

    /**
     * Mode 0 needs exactly 6 characters in the code field and a sent OTP; other modes also need a
     * valid phone. For example, the code "12345" keeps Next disabled in any mode.
     */
    public void updateNextButton() {
        boolean isCurrentPhoneStep = isCurrentPhoneStep();
        boolean enabled = true;
        if (isCurrentPhoneStep) {
            OcTextView _ctvNext = (OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnNext);
            Editable text = ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText();
            // The length of 6 matches the maximum input length set on the code field in
            // setupViews.
            boolean hasFullCode = text != null && text.length() == 6;
            if (!(hasFullCode) || !otpSent) {
                enabled = false;
            }
            _ctvNext.setEnabled(enabled);
            return;
        }
        OcTextView _ctvNext2 = (OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnNext);
        Editable text2 = ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText();
        boolean hasFullCode2 = text2 != null && text2.length() == 6;
        if (!(hasFullCode2) || !otpSent || !UiUtils.isValidPhone(getPhoneText())) {
            enabled = false;
        }
        _ctvNext2.setEnabled(enabled);
    }

    public void updateButtonStates() {
        // Stopping the countdown first means any change here also resets the Send OTP label, even
        // in mode 0.
        stopResendCountdown();
        if (!isCurrentPhoneStep()) {
            // Both sides are in local form, so a stored number that converts to the same local
            // string as the typed one counts as a duplicate.
            String localPhone = PhoneNumberUtils.toLocalPhone(originalPhone);
            // Intrinsics.areEqual compares with equals and also accepts null on either side.
            boolean isDuplicate = Intrinsics.areEqual((Object) localPhone, (Object) getPhoneText());
            boolean isValidPhone = UiUtils.isValidPhone(getPhoneText());
            OcTextView _ctvSendOtp = (OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnSendOTP);
            boolean enableNext = true;
            // A duplicate or invalid number disables both Send OTP and Next; a new, valid number
            // still needs a 6-character code and a sent OTP before Next is enabled.
            _ctvSendOtp.setEnabled(!isDuplicate && isValidPhone);
            OcTextView _ctvNext = (OcTextView) findCachedView(com.ixtefen.android.ocha.presentation.R.id.btnNext);
            if (!isDuplicate && isValidPhone) {
                Editable text = ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText();
                if (!(text != null && text.length() == 6) || !otpSent) {
                    enableNext = false;
                }
            } else {
                enableNext = false;
            }

            _ctvNext.setEnabled(enableNext);
            if (isDuplicate) {
                Toast.makeText(this, getString(R.string.oc_duplicate_phone_message), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the field text trimmed and converted by PhoneNumberUtils.toLocalPhone. For example,
     * "  0812 " gives start 2 and end 5, so "0812" is converted; an empty field gives end -1, the
     * loop stops at once, and an empty string is converted.
     */
    private final String getPhoneText() {
        CharSequence subSequence = String.valueOf(((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etMobile)).getText());
        int startIndex = 0;
        int endIndex = subSequence.length() - 1;
        boolean startFound = false;
        // Trim characters up to and including the space from both ends.
        while (true) {
            if (startIndex <= endIndex) {
                // The same flag chooses which end is checked: the front until its first non-space
                // character, then the back.
                boolean isWhitespace = Intrinsics.compare(subSequence.charAt(startFound ? endIndex : startIndex), 32) <= 0;
                if (!startFound) {
                    if (!(isWhitespace)) {
                        startFound = true;
                    } else {
                        startIndex++;
                    }
                } else if (!(isWhitespace)) {
                    break;
                } else {
                    endIndex--;
                }
            } else {
                break;
            }
        }

        return PhoneNumberUtils.toLocalPhone(subSequence.subSequence(startIndex, endIndex + 1).toString());
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        // Returns null before setupViews has created a presenter.
        return (BasePresenter) presenter;
    }

    @Override
    protected void onDestroy() {
        // Only the subscription is cancelled here, not stopResendCountdown, so no views are
        // touched while the activity is being destroyed.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showToast(String phone) {
        otpSent = true;
        ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).setEnabled(true);
        Editable text = ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).getText();
        if (text != null) {
            text.clear();
        }
        startResendCountdown();
        Context context = this;
        String string = getString(R.string.oc_otb_sent_message);
        Object[] objArr = {phone};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Toast.makeText(context, format, Toast.LENGTH_SHORT).show();
        ((OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode)).requestFocus();
        UiUtils.showKeyboard((View) (OcEditText) findCachedView(com.ixtefen.android.ocha.presentation.R.id.etCode));
    }

    @Override
    public void showLoading() {
        // Opens SetupPhoneActivity_ in mode 1 with the stored number, using request code 1; the
        // loading flag and spinner are not changed here.
        SetupPhoneActivity_.intentBuilder(this).mode(1).mobileNo(originalPhone).startForResult(1);
    }

    @Override
    public void onSaveSuccess() {
        // Shows the success message and hands off to PhoneChangeHandler; this method does not
        // close the screen itself.
        Context context = this;
        Toast.makeText(context, getString(R.string.oc_update_new_phone_success_message), Toast.LENGTH_SHORT).show();
        PhoneChangeHandler.onPhoneChanged(context);
    }

    @Override
    public void onAddPhoneSuccess() {
        // Adding a number closes the screen right after the message, without setting a result.
        Toast.makeText(this, getString(R.string.oc_add_phone_success_message), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSaveFailed() {
        Toast.makeText(this, getString(R.string.oc_incorrect_otp_message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean progressBar) {
        // 0 and 8 are View.VISIBLE and View.GONE; the action bar button is disabled while loading
        // so the screen cannot be closed mid-request.
        loading = progressBar;
        ((FrameLayout) findCachedView(com.ixtefen.android.ocha.presentation.R.id.oc_loading_spinner)).setVisibility(loading ? 0 : 8);
        ((OcActionBar) findCachedView(com.ixtefen.android.ocha.presentation.R.id.abPhone)).setActionEnabled(!progressBar);
    }

    public void onDialogResult(int resultCode) {
        // Only RESULT_OK closes this screen. Any other result keeps it open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Callers cast and use the result directly, so every id they pass must exist in the current
     * layout, or the call fails with a null dereference.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Holds no state; the constructor that takes DefaultConstructorMarker only calls the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
