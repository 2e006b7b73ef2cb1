/*
 * Extends MemberSettingActivity to hook view lookup into the AndroidAnnotations change notifier
 * and to route activity results back to typed callbacks. onCreate registers this activity as a
 * listener while its own notifier is installed, then inflates the member setting layout. Each
 * setContentView variant fires notifyViewChanged, which lands in onViewChanged and so calls
 * initViews once the views exist. onActivityResult maps four request codes to onPayRateResult,
 * onRedeemRateResult, onExpiryResult and onItemsResult. IntentBuilder starts the screen from a
 * fragment, an activity or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public final class MemberSettingActivity_ extends MemberSettingActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionCache = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // Installing injectionHelper as the current notifier before registerInjection makes the
        // static registration attach this activity to this instance's helper. The previous
        // notifier is put back after super.onCreate, so later registrations elsewhere do not land
        // here.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        registerInjection(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, yet it still reaches onViewChanged, because
        // notifyViewChanged goes straight to injectionHelper, which already holds this listener.
        setContentView(R.layout.ocha_manager_activity_member_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Satisfies HasViews so listeners can look views up through this activity.
        return findViewById(i);
    }

    private void registerInjection(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        switch (i) {
            case 4112: {
                Bundle bundle;
                // A missing intent or missing extras fall back to an empty Bundle, so
                // getSerializable returns null instead of throwing. A picker that returns no data
                // thus reaches onPayRateResult(resultCode, null, null).
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                } else {
                    bundle = new Bundle();
                }
                onPayRateResult(i2, (Integer) bundle.getSerializable("SELECTED_OPTION"), (BigDecimal) bundle.getSerializable("CUSTOM_AMOUNT"));
                break;
            }
            // Same extraction as for 4112, delivered to onRedeemRateResult.
            case 4113: {
                Bundle bundle;
                if (intent != null && intent.getExtras() != null) {
                    bundle = intent.getExtras();
                } else {
                    bundle = new Bundle();
                }
                onRedeemRateResult(i2, (Integer) bundle.getSerializable("SELECTED_OPTION"), (BigDecimal) bundle.getSerializable("CUSTOM_AMOUNT"));
                break;
            }
            case 4114:
                // Only SELECTED_OPTION is read here; with no extras the Integer passed on is null.
                onExpiryResult(i2, (Integer) (intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle()).getSerializable("SELECTED_OPTION"));
                break;
            case 4115:
                // Passes the string list stored under EXTRA_POINT_REWARD_ITEM, or null when the
                // result carried no extras.
                onItemsResult(i2, (intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle()).getStringArrayList("EXTRA_POINT_REWARD_ITEM"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        initViews();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MemberSettingActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment2 = this.supportFragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, i, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }
    }
}
