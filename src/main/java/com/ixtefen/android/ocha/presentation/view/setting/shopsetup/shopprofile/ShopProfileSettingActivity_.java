/*
 * Activity built on ShopProfileFragment that wires its views through the AndroidAnnotations
 * view-change notifier. onCreate registers this activity as a listener on its own notifier, runs
 * the parent's onCreate and then sets the layout. Each setContentView override fires the notifier,
 * which calls onViewChanged to look up the rows, attach their click handlers and finally call
 * setupViews. Results for request codes 4097 and 4098 are unpacked into a selected option and
 * passed to the category callbacks, and IntentBuilder starts this activity from a context or a
 * support fragment.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ShopProfileSettingActivity_
    extends ShopProfileFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every view-change notification for this activity goes
     * through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers this activity with its own
        // notifier, and the previous notifier is restored after the parent's onCreate so other
        // instances keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after registration, so the resulting notification reaches
        // onViewChanged and binds the views.
        setContentView(R.layout.ocha_manager_activity_shop_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the notifier's listener with plain findViewById lookups against this activity's
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShopProfileSettingActivity_.IntentBuilder intent(Context context) {
        return new ShopProfileSettingActivity_.IntentBuilder(context);
    }

    public static ShopProfileSettingActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new ShopProfileSettingActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Binds the views to their fields and attaches the click listeners once the content view is set.
    **/
    @Override
    public void onViewChanged(HasViews view) {
        actionBar = (OcActionBar) view.internalFindViewById(R.id.oc_action_bar);
        shopCategoryRow = (OcTitleContentRowView) view.internalFindViewById(R.id.oc_row_shop_category);
        productCategoryRow = (OcTitleContentRowView) view.internalFindViewById(R.id.oc_row_product_category);
        shopNameRow = (OcTitleEditRowView) view.internalFindViewById(R.id.oc_row_shop_name);
        shopPhoneRow = (OcTitleEditRowView) view.internalFindViewById(R.id.oc_row_shop_phone);
        ownerNameRow = (OcTitleEditRowView) view.internalFindViewById(R.id.oc_row_shop_owner);
        ownerMobileRow = (OcTitleContentRowView) view.internalFindViewById(R.id.oc_row_shop_owner_mobile);
        // The view with id oc_row_address is stored in sectionDivider, and its click calls
        // otrv_shop_address.
        sectionDivider = view.internalFindViewById(R.id.oc_row_address);
        ownerEmailRow = (OcTitleContentRowView) view.internalFindViewById(R.id.oc_row_email);
        // Each listener is attached only when its view exists in the layout, so a layout without
        // that row just skips it.
        if (shopCategoryRow!= null) {
            shopCategoryRow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    otrv_shop_category();
                }

            }
            );
        }
        if (productCategoryRow!= null) {
            productCategoryRow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    otrv_product_category();
                }

            }
            );
        }
        if (sectionDivider!= null) {
            sectionDivider.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    otrv_shop_address();
                }

            }
            );
        }
        if (ownerEmailRow!= null) {
            ownerEmailRow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    otrv_owner_email();
                }

            }
            );
        }
        if (ownerMobileRow!= null) {
            ownerMobileRow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    oface_mobile();
                }

            }
            );
        }
        // setupViews runs only after all the fields above are bound, so it can use them.
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent handles the result first; request codes other than the two below get no
        // further handling here.
        switch (requestCode) {
            case 4097:
                Bundle shopCategoryExtras;
                // Missing data or extras fall back to an empty Bundle, where getInt returns 0; for
                // example, a pick that returns no intent passes its resultCode and option 0 to
                // onShopCategoryPicked.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    shopCategoryExtras = data.getExtras();
                } else {
                    shopCategoryExtras = new Bundle();
                }
                int selectedOption = shopCategoryExtras .getInt("SELECTED_OPTION");
                onShopCategoryPicked(resultCode, selectedOption);
                break;
            case 4098:
                Bundle productCategoryExtras;
                if ((data!= null)&&(data.getExtras()!= null)) {
                    productCategoryExtras = data.getExtras();
                } else {
                    productCategoryExtras = new Bundle();
                }
                int selectedProductOption = productCategoryExtras .getInt("SELECTED_OPTION");
                onProductCategoryPicked(resultCode, selectedProductOption);
                break;
        }
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ShopProfileSettingActivity_.IntentBuilder>
    {

        private android.app.Fragment frameworkFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ShopProfileSettingActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so the result is
         * delivered to it.
         */
        public IntentBuilder(Fragment supportFragment) {
            super(supportFragment.getActivity(), ShopProfileSettingActivity_.class);
            fragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in this order: support fragment, framework fragment,
            // then the context; a context that is not an Activity starts the screen without
            // requesting a result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (frameworkFragment!= null) {
                    frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
