/*
 * Concrete OTP entry screen over ChainStoreOtpActivity. Before the parent's onCreate it copies up
 * to six extras (shop, flag, name, address, source shop id, branch owner) from the launch intent,
 * then inflates the OTP layout. Setting content calls onViewChanged, which binds the action bar,
 * hint text, OTP input and submit button. It sends submit clicks to submitOtp, calls
 * updateSubmitButton after every edit of the input, then calls setUpViews. The nested builder has
 * one setter per extra and writes the same keys loadExtras reads, so the two must change together.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.BranchOwner;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OchaChainStoreOTPVerificationActivity_ extends ChainStoreOtpActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Points the static current notifier at aaHelper so the listener registered in initialize
        // belongs to this activity; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.aaHelper);
        // Extras load before super.onCreate, so the parent's onCreate already sees the shop, owner
        // and address fields.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the OTP layout fires onViewChanged through the override, which binds the fields
        // and wires the listeners.
        setContentView(R.layout.ocha_chain_store_otp_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call lets onViewChanged look views up in the hierarchy
        // just installed; the other overloads match.
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    public static OchaChainStoreOTPVerificationBuilder createBuilder(Context context) {
        return new OchaChainStoreOTPVerificationBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.hintView = (TextView) hasViews.internalFindViewById(R.id.oc_otp_hint_text);
        this.otpInput = (EditText) hasViews.internalFindViewById(R.id.oc_otp_input);
        this.submitButton = hasViews.internalFindViewById(R.id.oc_ok_button);
        // The click listener is attached only when the button exists in the layout.
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OchaChainStoreOTPVerificationActivity_.this.submitOtp();
                }
            });
        }
        // The same id as otpInput is looked up again as a TextView so a watcher can be attached;
        // both references name one widget.
        TextView view_4string = (TextView) hasViews.internalFindViewById(R.id.oc_otp_input);
        if (view_4string != null) {
            view_4string.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Fires once per completed edit, after the text has changed, so
                    // updateSubmitButton reads the new contents; typing one digit into an empty
                    // field calls it once.
                    OchaChainStoreOTPVerificationActivity_.this.updateSubmitButton();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        // Runs after both listeners and all four fields are set up.
        setUpViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Each key is applied on its own, so an intent carrying only "shopName" sets shopName and
        // leaves the other five fields as they were.
        if (extras_ != null) {
            if (extras_.containsKey("chainShop")) {
                this.chainShop = (ChainShop) extras_.getSerializable("chainShop");
            }
            if (extras_.containsKey("isCreateBranch")) {
                // The "isCreateBranch" flag is stored in hasOwnerContact.
                this.hasOwnerContact = extras_.getBoolean("isCreateBranch");
            }
            if (extras_.containsKey("shopName")) {
                this.shopName = extras_.getString("shopName");
            }
            if (extras_.containsKey("shopAddress")) {
                this.location = (Address) extras_.getSerializable("shopAddress");
            }
            if (extras_.containsKey("fromShopId")) {
                // getLong runs only when the key exists, so ownerId is never overwritten by the 0
                // default.
                this.ownerId = extras_.getLong("fromShopId");
            }
            if (extras_.containsKey("branchOwner")) {
                this.owner = (BranchOwner) extras_.getSerializable("branchOwner");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-applies whichever keys it carries; views and listeners are not rebuilt.
        loadExtras();
    }

    /**
     * Builder whose setters write the keys that loadExtras reads back: setCreateBranch feeds
     * hasOwnerContact, setShopAddress feeds location, setFromShopId feeds ownerId and
     * setBranchOwner feeds owner.
     */
    public static class OchaChainStoreOTPVerificationBuilder extends ActivityIntentBuilder<OchaChainStoreOTPVerificationBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OchaChainStoreOTPVerificationBuilder(Context context) {
            super(context, OchaChainStoreOTPVerificationActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }

        public OchaChainStoreOTPVerificationBuilder setChainShop(ChainShop chainShop) {
            return super.extra("chainShop", chainShop);
        }

        public OchaChainStoreOTPVerificationBuilder setCreateBranch(boolean isCreateBranch) {
            return super.extra("isCreateBranch", isCreateBranch);
        }

        public OchaChainStoreOTPVerificationBuilder setShopName(String shopName) {
            return super.extra("shopName", shopName);
        }

        public OchaChainStoreOTPVerificationBuilder setShopAddress(Address shopAddress) {
            return super.extra("shopAddress", shopAddress);
        }

        public OchaChainStoreOTPVerificationBuilder setFromShopId(long fromShopId) {
            return super.extra("fromShopId", fromShopId);
        }

        public OchaChainStoreOTPVerificationBuilder setBranchOwner(BranchOwner branchOwner) {
            return super.extra("branchOwner", branchOwner);
        }
    }
}
