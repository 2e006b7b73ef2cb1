/*
 * An Activity built on OrderSelectActivity that fills inherited fields from intent extras and
 * layout views through the AndroidAnnotations OnViewChangedNotifier. onCreate reads the "payments"
 * and "isRefund" extras into orders and refundMode before the superclass onCreate, then sets the
 * layout. Each setContentView call makes the helper call onViewChanged, which binds the action bar
 * and recycler view and then calls setupViews. Results for request code 21044 go to handleResult.
 * The nested builder puts the same extras into an intent and starts the activity from a fragment,
 * an Activity or a plain Context.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ManagerPaymentSelectionActivity_ extends OrderSelectActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedInstances = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // The helper is made the current notifier so that initInjection's
        // registerOnViewChangedListener attaches this activity to it; the previous notifier is
        // restored once the superclass onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below notifies the helper, which
        // triggers onViewChanged.
        setContentView(R.layout.ocha_activity_payment_selection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the helper look views up through HasViews; findViewById returns null for an id
        // missing from the current layout.
        return findViewById(id);
    }

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every setContentView variant notifies the helper, so the view fields are bound again
        // whenever the content is replaced.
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

    public static ManagerPaymentSelectionIntentBuilder intent(Context context) {
        return new ManagerPaymentSelectionIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_payment);
        // setupViews runs only after both view fields are assigned; either may be null if the
        // layout lacks its id.
        setupViews();
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves the field as it was, so any default set in the superclass
            // holds.
            if (extras.containsKey("payments")) {
                // The stored value must be an ArrayList; another Serializable type throws
                // ClassCastException here.
                this.orders = (ArrayList) extras.getSerializable("payments");
            }
            if (extras.containsKey("isRefund")) {
                this.refundMode = extras.getBoolean("isRefund");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reloading after setIntent lets a new intent's extras overwrite the fields; keys the new
        // intent lacks keep their old values.
        loadExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are handled only by the superclass.
        if (requestCode == 21044) {
            handleResult(resultCode, intent);
        }
    }

    public static class ManagerPaymentSelectionIntentBuilder extends ActivityIntentBuilder<ManagerPaymentSelectionIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManagerPaymentSelectionIntentBuilder(Context context) {
            super(context, ManagerPaymentSelectionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start precedence: support fragment, then framework fragment, then an Activity
            // context; a plain Context falls back to startActivity and drops the request code, so
            // no result returns.
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                // This path does not pass lastOptions.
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
         * Keys written here must match those loadExtras reads: "payments" and "isRefund".
         */
        public ManagerPaymentSelectionIntentBuilder setPayments(ArrayList<RefundRequest> arrayList) {
            return super.extra("payments", arrayList);
        }

        public ManagerPaymentSelectionIntentBuilder setRefund(boolean isRefund) {
            return super.extra("isRefund", isRefund);
        }
    }
}
