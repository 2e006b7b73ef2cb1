/*
 * Extends MoreFragment with the view plumbing that the base class relies on. It inflates the shop
 * tab layout, finds the banner, shop, and badge views and stores them in the inherited fields, and
 * wires each menu view's click to the matching open method. It uses the AndroidAnnotations
 * notifier cycle: onCreate registers this fragment as a listener on its own notifier, and
 * onViewCreated fires that notifier so onViewChanged runs against the new root view. onDestroyView
 * drops the root and every stored view, and the next view creation fills them again.
 */
package com.ixtefen.android.ocha.presentation.view.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreFragmentBinding extends MoreFragment implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier, so the registration below targets this fragment rather than whichever
     * notifier is current globally.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is made current only while injectFields and the base onCreate run, then
        // the previous one is restored. Without that, the listener would register on another
        // instance's notifier and onViewChanged would never fire here.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in that window find
        // nothing instead of reading a stale view.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The tab layout is inflated only when the base class supplies no view of its own. It is
        // not attached to the container, leaving that to the fragment manager.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.ocha_manager_fragment_more, container, false);
        }

        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every view field keeps the fragment from holding a destroyed
        // hierarchy across back-stack trips. Until the next onViewChanged, these fields stay null.
        this.rootView = null;
        this.freeTrialBannerText = null;
        this.shopNameView = null;
        this.shopAddressView = null;
        this.shopPhoneView = null;
        this.paymentBadgeView = null;
        this.shopInfoView = null;
    }

    private void injectFields(Bundle savedInstanceState) {
        // Runs while this fragment's notifier is current, so the registration lands on viewHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, and it looks views up in the
        // root just stored by onCreateView.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These six views are stored for the MoreView callbacks. The remaining ones are looked up
        // only to attach click handlers.
        this.freeTrialBannerText = (TextView) hasViews.internalFindViewById(R.id.free_trial_banner_text);
        this.shopNameView = (TextView) hasViews.internalFindViewById(R.id.oc_shop_name);
        this.shopAddressView = (TextView) hasViews.internalFindViewById(R.id.oc_shop_address);
        this.shopPhoneView = (TextView) hasViews.internalFindViewById(R.id.oc_shop_phone);
        this.paymentBadgeView = (TextView) hasViews.internalFindViewById(R.id.tv_payment_reddot);
        this.shopInfoView = (View) hasViews.internalFindViewById(R.id.shop_info);
        View view_settingIcon = hasViews.internalFindViewById(R.id.om_setting_icon);
        View view_setupButton = hasViews.internalFindViewById(R.id.om_setup_button);
        View view_itemsButton = hasViews.internalFindViewById(R.id.om_items_button);
        View view_paymentButton = hasViews.internalFindViewById(R.id.om_payment_button);
        View view_knowledgeCenterButton = hasViews.internalFindViewById(R.id.om_knowledge_center_button);
        View view_inventoryButton = hasViews.internalFindViewById(R.id.om_inventory_button);
        View view_order_paper_button = hasViews.internalFindViewById(R.id.om_order_paper_button);
        View view_staff_button = hasViews.internalFindViewById(R.id.om_staff_button);
        View view_membershipButton = hasViews.internalFindViewById(R.id.om_membership_button);
        // Each listener is attached only when the layout contains that id, so a layout without
        // some entry point still binds the rest.
        if(view_settingIcon != null) {
            view_settingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openShopSettings();
                }
            });
        }
        if(view_setupButton != null) {
            view_setupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openShopSetup();
                }
            });
        }

        if(view_itemsButton != null) {
            view_itemsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The items button leads to the library screen.
                    MoreFragmentBinding.this.openLibrary();
                }
            });
        }

        if(view_paymentButton != null) {
            view_paymentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openPayment();
                }
            });
        }

        if(view_knowledgeCenterButton != null) {
            view_knowledgeCenterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openKnowledgeCenter();
                }
            });
        }

        if(view_inventoryButton != null) {
            view_inventoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openInventory();
                }
            });
        }

        if(view_order_paper_button != null) {
            view_order_paper_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openOrderPaper();
                }
            });
        }

        if(view_staff_button != null) {
            view_staff_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openStaffs();
                }
            });
        }

        // The shop info card is both a display field and a click target that opens the shop
        // profile.
        if(shopInfoView != null) {
            shopInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openShopProfile();
                }
            });
        }

        if(view_membershipButton != null) {
            view_membershipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoreFragmentBinding.this.openMembership();
                }
            });
        }
    }
}
