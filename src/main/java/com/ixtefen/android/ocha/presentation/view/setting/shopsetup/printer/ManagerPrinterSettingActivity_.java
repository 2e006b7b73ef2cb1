/*
 * Runs the printer setting screen's view binding for PrinterSetupActivity. After the base onCreate
 * it sets the printer layout; each setContentView call notifies the activity's own notifier, and
 * onViewChanged then assigns the inherited view fields, attaches the move, delete and
 * receipt-format click handlers and finally calls setupViews. Views missing from the layout leave
 * their field null and get no handler. IntentBuilder starts the screen for a result from an
 * activity context and as a plain start otherwise.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Printer setting screen: binds the views and clicks onto PrinterSetupActivity.
 */
public final class ManagerPrinterSettingActivity_ extends PrinterSetupActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is installed only during super.onCreate, so the registration
        // lands on it, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; the resulting notification runs all binding and then setupViews.
        setContentView(R.layout.ocha_manager_activity_printer_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets the lookups find the new views.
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

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go straight to Activity.findViewById on the current content.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        moveButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_move_to_printer);
        firstItemLabel = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_printer_hint);
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        tabRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.oc_printer_tab_list);
        itemRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.oc_printer_item_list);
        emptyView = hasViews.internalFindViewById(R.id.oc_printer_empty_view);
        selectAllRow = hasViews.internalFindViewById(R.id.oc_select_all_row);
        footerView = hasViews.internalFindViewById(R.id.oc_printer_footer);
        selectAllText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_select_all);
        // These two views are kept only as locals; they matter only for their click handlers.
        View deleteButton = hasViews.internalFindViewById(R.id.oc_btn_disable_printer);
        View receiptFormatRow = hasViews.internalFindViewById(R.id.oc_row_receipt_format);
        // Each handler is attached only if the view exists, so a layout without it causes no
        // exception.
        if (moveButton != null) {
            moveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoveClicked();
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            });
        }
        if (receiptFormatRow != null) {
            // The receipt format screen has no other entry than this printer setting screen.
            receiptFormatRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the receipt format screen with this activity as the starting context.
                    ReceiptModificationActivity_.builder(ManagerPrinterSettingActivity_.this).start();
                }
            });
        }
        // setupViews runs only after every field above is assigned and every handler attached.
        setupViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ManagerPrinterSettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // Without an activity context the requestCode is ignored and no result returns to
                // the caller.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
