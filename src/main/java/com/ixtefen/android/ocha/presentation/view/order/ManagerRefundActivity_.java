/*
 * An Activity built on RefundActivity that fills inherited fields from intent extras and layout
 * views through the AndroidAnnotations OnViewChangedNotifier. Before the superclass onCreate runs,
 * setupPaymentMethods reads the "refundData" extra into order and the "isSecondary" extra into
 * slideAnimation; the refund layout is set afterwards. Setting the content makes the helper call
 * onViewChanged, which binds the reason views, amount input, buttons and panels, attaches click
 * handlers and then calls setupViews. Reason clicks go to onReasonSelected, the secondary button
 * to showSimpleMode and the refund button to confirmRefund. The nested builder writes the same two
 * extras and starts the activity from a fragment, an Activity or a plain Context.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerRefundActivity_ extends RefundActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedInstances = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // Making the helper the current notifier lets initInjection register this activity with
        // it; the previous notifier is restored after the superclass onCreate, so other screens
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier is restored; the setContentView override below notifies the
        // helper, which runs onViewChanged.
        setContentView(R.layout.ocha_activity_refund);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; findViewById returns null for an id absent from
        // the layout.
        return findViewById(id);
    }

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Intent extras are copied into fields here, before the superclass onCreate, so they are
        // already set when it runs.
        setupPaymentMethods();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each setContentView variant notifies the helper, so replacing the content binds the
        // views and listeners again.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static ManagerRefundIntentBuilder intent(Context context) {
        return new ManagerRefundIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        this.returnGoodsReason = (OcSelectionTextView) finder.internalFindViewById(R.id.oc_text_reason_return_goods);
        this.accidentalChargeReason = (OcSelectionTextView) finder.internalFindViewById(R.id.oc_text_reason_accidental_charge);
        this.cancelledOrderReason = (OcSelectionTextView) finder.internalFindViewById(R.id.oc_text_reason_cancelled_order);
        this.otherReasonInput = (OcSelectionEditText) finder.internalFindViewById(R.id.oc_edit_reason_other);
        this.refundAmountInput = (OcPriceEditText) finder.internalFindViewById(R.id.oc_edit_refund_price);
        this.refundButton = (OcTextView) finder.internalFindViewById(R.id.oc_btn_refund);
        this.refundButtonSecondary = (OcTextView) finder.internalFindViewById(R.id.oc_btn_select_refund_method);
        this.paymentHeader = finder.internalFindViewById(R.id.oc_refund_payment_section);
        this.paymentMethodsLayout = (LinearLayout) finder.internalFindViewById(R.id.oc_refund_payment_container);
        this.reasonPanel = finder.internalFindViewById(R.id.oc_reason_section);
        this.amountPanel = finder.internalFindViewById(R.id.oc_reason_container);
        this.optionsPanel = finder.internalFindViewById(R.id.oc_amount_section);
        this.optionsPanelDivider = finder.internalFindViewById(R.id.oc_amount_container);
        this.subtitleText = (OcTextView) finder.internalFindViewById(R.id.oc_refund_hint);
        // Each listener is attached only when its view was found, so a layout without one of these
        // ids simply has no handler for it.
        View selectMethodView = this.refundButtonSecondary;
        if (selectMethodView != null) {
            selectMethodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The secondary button switches the screen through showSimpleMode; it does not
                    // refund.
                    ManagerRefundActivity_.this.showSimpleMode();
                }
            });
        }
        View returnGoodsView = this.returnGoodsReason;
        if (returnGoodsView != null) {
            returnGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // All four reason views share this handler and pass the clicked view, so
                    // onReasonSelected must tell the reasons apart by the view it receives.
                    ManagerRefundActivity_.this.onReasonSelected(clicked);
                }
            });
        }
        View accidentalChargeView = this.accidentalChargeReason;
        if (accidentalChargeView != null) {
            accidentalChargeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ManagerRefundActivity_.this.onReasonSelected(clicked);
                }
            });
        }
        View cancelledOrderView = this.cancelledOrderReason;
        if (cancelledOrderView != null) {
            cancelledOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ManagerRefundActivity_.this.onReasonSelected(clicked);
                }
            });
        }
        // The other-reason input gets the same reason handler as the three reason views above.
        View otherReasonView = this.otherReasonInput;
        if (otherReasonView != null) {
            otherReasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ManagerRefundActivity_.this.onReasonSelected(clicked);
                }
            });
        }
        View refundView = this.refundButton;
        if (refundView != null) {
            refundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The refund button only calls confirmRefund; the work of the refund happens
                    // there.
                    ManagerRefundActivity_.this.confirmRefund();
                }
            });
        }
        // Runs after every view field is assigned and the listeners are attached; fields whose ids
        // are missing stay null.
        setupViews();
    }

    private void setupPaymentMethods() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra is read only when its key is present; a missing key leaves the field
            // unchanged.
            if (extras.containsKey("refundData")) {
                // The extra must be a RefundRequest; another Serializable type throws
                // ClassCastException.
                this.order = (RefundRequest) extras.getSerializable("refundData");
            }
            if (extras.containsKey("isSecondary")) {
                // The "isSecondary" extra is stored in slideAnimation.
                this.slideAnimation = extras.getBoolean("isSecondary");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reading after setIntent lets a new intent's extras replace the fields; absent keys
        // keep old values.
        setupPaymentMethods();
    }

    public static class ManagerRefundIntentBuilder extends ActivityIntentBuilder<ManagerRefundIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManagerRefundIntentBuilder(Context context) {
            super(context, ManagerRefundActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start precedence: support fragment, then framework fragment, then an Activity
            // context; with a plain Context, startActivity is used and no result comes back.
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                // This branch does not pass lastOptions to the fragment.
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The key must match the one setupPaymentMethods reads, "refundData"; RefundRequest is
         * stored as a Serializable.
         */
        public ManagerRefundIntentBuilder setRefundData(RefundRequest refundRequest) {
            return super.extra("refundData", refundRequest);
        }

        /**
         * Read back into slideAnimation under the "isSecondary" key.
         */
        public ManagerRefundIntentBuilder setSecondary(boolean isSecondary) {
            return super.extra("isSecondary", isSecondary);
        }
    }
}
