/*
 * Screen where the user types a one-time code to confirm one of two actions, chosen by
 * hasOwnerContact: creating a new branch or updating an existing branch's profile. setUpViews
 * builds a ChainStoreBranchPresenter, injects its tasks, fills the hint with the mobile number the
 * code goes to, and starts the resend countdown. The action-bar action asks the presenter for a
 * fresh code. The presenter calls back showEmptyState after a code is sent, which restarts the
 * countdown. After a successful submit it calls retry, which returns to the chain-store home.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.PresenterActivity;
import com.ixtefen.android.ocha.presentation.view.chainstore.views.ChainStoreSummaryView;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChainStoreOtpActivity extends PresenterActivity<ChainStoreBranchPresenter> implements ChainStoreSummaryView {
    OcActionBar actionBar;
    ChainShop chainShop;
    /**
     * Kept so that a new countdown can cancel the old one and onDestroy can stop the one still
     * running.
     */
    private Subscription countdownSubscription;
    TextView hintView;
    /**
     * When true the screen uses the new-branch fields (shopName, location, ownerId, owner); when
     * false it uses chainShop.
     */
    boolean hasOwnerContact = false;
    EditText otpInput;
    Address location;
    long ownerId;
    BranchOwner owner;
    String shopName;
    View submitButton;

    protected void setUpViews() {
        // Without a feature component the method returns early, leaving the presenter unset and
        // the hint and countdown not started.
        if (getFeatureComponent() == null) {
            Logger2.log("UserComponent null");
            return;
        }
        this.presenter = new ChainStoreBranchPresenter(this);
        getFeatureComponent().inject(this.presenter);
        // owner.mobileNo is used only when owner exists. Otherwise the number comes from
        // chainShop.profile.owner, so chainShop must be set in that case.
        if (this.hasOwnerContact && this.owner != null) {
            this.hintView.setText(String.format(getResources().getString(R.string.oc_label_login_otp_hint), new Object[]{this.owner.mobileNo}));
        } else {
            this.hintView.setText(String.format(getResources().getString(R.string.oc_label_login_otp_hint), new Object[]{this.chainShop.profile.owner.mobileNo}));
        }
        showEmptyState();
        this.actionBar.setActionListener(new com.ixtefen.android.ocha.commonui.widget.OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                // The create path also needs a non-blank owner mobile number. Otherwise the resend
                // falls back to updateBranchContact for chainShop, even when hasOwnerContact is
                // true.
                if (ChainStoreOtpActivity.this.hasOwnerContact && ChainStoreOtpActivity.this.owner != null && !StringUtils.isBlank(ChainStoreOtpActivity.this.owner.mobileNo)) {
                    ChainStoreOtpActivity.this.presenter.requestOtpForCreateBranch(ChainStoreOtpActivity.this.shopName, ChainStoreOtpActivity.this.owner.mobileNo);
                } else {
                    ChainStoreOtpActivity.this.presenter.updateBranchContact(ChainStoreOtpActivity.this.chainShop.id, ChainStoreOtpActivity.this.chainShop.profile.owner.mobileNo);
                }
            }

            @Override
            public void onNavigate() {
                // 0 is Activity.RESULT_CANCELED.
                ChainStoreOtpActivity.this.setResult(0);
                ChainStoreOtpActivity.this.finish();
            }
        });
    }

    public void submitOtp() {
        String otp = this.otpInput.getText().toString();
        // Only hasOwnerContact decides the path here, without the owner checks that the resend
        // action applies.
        if (this.hasOwnerContact) {
            this.presenter.createBranch(this.shopName, this.location, this.ownerId, this.owner, otp);
        } else {
            this.presenter.updateBranchProfile(this.chainShop, otp);
        }
    }

    // Restarts the 60-second countdown that keeps the resend action disabled.
    @Override
    public void showEmptyState() {
        // Cancelling the running countdown first keeps two intervals from writing to the action
        // bar at once.
        if (this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
            this.countdownSubscription.unsubscribe();
        }
        // Ticks are delivered on the main thread because the callback updates views.
        // onBackpressureDrop discards ticks that arrive while the main thread is still busy.
        this.countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long l) {
                // Ticks start at 0 with no delay: tick 0 shows 60 and tick 59 shows 1. From tick
                // 60 on, remaining is 0 or less, so every later tick sets the plain label and
                // enables the action until the subscription is cancelled.
                long remaining = 60 - l.longValue();
                if (remaining > 0) {
                    ChainStoreOtpActivity.this.actionBar.setActionEnabled(false);
                    ChainStoreOtpActivity.this.actionBar.setActionLabel(ChainStoreOtpActivity.this.getString(R.string.oc_button_resend_code) + " " + remaining);
                    return;
                }
                ChainStoreOtpActivity.this.actionBar.setActionLabel(R.string.oc_button_resend_code);
                ChainStoreOtpActivity.this.actionBar.setActionEnabled(true);
            }
        });
    }

    @Override
    public void retry() {
        // With CLEAR_TOP, if a home activity is already in the task, the activities above it,
        // including this one, are closed.
        OchaChainStoreHomeActivity_.createBuilder(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    protected void updateSubmitButton() {
        // Enabled only when the typed code has non-blank text.
        this.submitButton.setEnabled(!StringUtils.isBlank(this.otpInput.getText().toString()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
    }

    @Override
    protected void onDestroy() {
        // Stops the interval so its ticks no longer update this activity's action bar after it is
        // destroyed.
        if (this.countdownSubscription != null && !this.countdownSubscription.isUnsubscribed()) {
            this.countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
