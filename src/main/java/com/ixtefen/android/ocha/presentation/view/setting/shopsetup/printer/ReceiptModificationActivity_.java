/*
 * Binds the receipt format screen's views and click handlers onto PrintingFormatActivity and
 * routes activity results to its handlers, using the AndroidAnnotations view notifier. onCreate
 * installs this activity's notifier, registers the activity as a listener, runs the parent's
 * onCreate, restores the previous notifier and then sets the layout. Every setContentView form
 * notifies the listener, so onViewChanged looks up each widget, attaches the gallery, remove-logo
 * and format-picker clicks, and finally calls afterViews. The nested builder starts the screen for
 * a result from a fragment or an activity.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ReceiptModificationActivity_
    extends PrintingFormatActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap makes the registration in injectExtras go to viewHelper; the previous notifier
        // is restored afterwards so that other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, and setting it fires onViewChanged once the
        // views exist.
        setContentView(R.layout.ocha_activity_receipt_modification);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Lets the notifier's listener look up views on this activity.
        return findViewById(i);
    }

    private void injectExtras(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each setContentView overload notifies, so the views are bound whichever overload is
        // used.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static ReceiptModificationActivityBuilder builder(Context context)
    {
        return new ReceiptModificationActivityBuilder(context);
    }

    private final Map<Class<?>, Object> objectGraph = new HashMap<>();

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        logoImage = (ImageView) hasViews.internalFindViewById(R.id.oc_image_logo);
        logoHint = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_logo);
        logoContainer = hasViews.internalFindViewById(R.id.oc_btn_remove);
        receiptTitleEdit = (OcEditText) hasViews.internalFindViewById(R.id.oc_edit_footer);
        loadingView14 = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        modifierRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_receipt_format);
        unitPriceSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_show_unit_price);
        sequenceNumberSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_show_sequence_number);
        dineTypeSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_show_bill_type);
        queueNumberSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_show_queue_number);
        // Each click handler is attached only if its view exists in the layout.
        View view = hasViews.internalFindViewById(R.id.oc_row_choose_gallery);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    openLogoGallery();
                }

            }
);
        if(logoContainer != null)
            logoContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    removeLogo();
                }

            }
);
        if(modifierRow != null)
            modifierRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    showReceiptFormatPicker();
                }

            }
);
        // afterViews runs last, once every field above has been assigned.
        afterViews();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // Request 1 passes the picked file path to startLogoCrop, 2 hands the crop result to
        // handleCropResult, and 4097 forwards the chosen option; any other code gets only the
        // parent's handling.
        if(i != 1)
        {
            if(i != 2)
            {
                if(i == 4097)
                {
                    Bundle bundle1;
                    // A missing intent or missing extras becomes an empty Bundle, so getInt
                    // returns 0 instead of failing.
                    if(intent != null && intent.getExtras() != null)
                        bundle1 = intent.getExtras();
                    else
                        bundle1 = new Bundle();
                    onModifierPositionChanged(j, bundle1.getInt("SELECTED_OPTION"));
                }
            } else
            {
                handleCropResult(j, intent);
            }
        } else
        {
            Bundle bundle;
            // Same fallback as above; a missing path reaches startLogoCrop as null.
            if(intent != null && intent.getExtras() != null)
                bundle = intent.getExtras();
            else
                bundle = new Bundle();
            startLogoCrop(j, bundle.getString("IMAGE_FILE_PATH"));
        }
    }

    public static class ReceiptModificationActivityBuilder extends ActivityIntentBuilder<ReceiptModificationActivityBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Starts from the support fragment if one is set, then from a framework fragment, then
            // from an Activity context; any other context can only call startActivity, so the
            // request code is not used there.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public ReceiptModificationActivityBuilder(Context context)
        {
            // The intent targets this activity class.
            super(context, ReceiptModificationActivity_.class);
        }
    }
}
