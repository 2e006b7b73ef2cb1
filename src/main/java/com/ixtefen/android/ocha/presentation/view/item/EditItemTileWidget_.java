/*
 * Adds layout inflation and view binding to ColorPickerView. Both constructors register the widget
 * on its own notifier. onFinishInflate then inflates the tile layout into the widget once and
 * notifies, and onViewChanged binds the tab, preview, grid and button fields before calling
 * initViews.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditItemTileWidget_
        extends ColorPickerView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a repeated call does not inflate the layout a second
     * time.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditItemTileWidget_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EditItemTileWidget_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Passing this as the root adds the layout's views as children of the widget itself.
            inflate(getContext(), R.layout.ocha_view_edit_item_tile, this);
            onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this widget's notifier current only long enough to register, then restores the
        // previous one so the notifier of an enclosing activity keeps its own listeners.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        photoTab = hasViews.internalFindViewById(R.id.use_photo_tab);
        previewImage = ((ImageView) hasViews.internalFindViewById(R.id.oc_image_tile_photo));
        colorTab = hasViews.internalFindViewById(R.id.use_color_tab);
        photoPanel = hasViews.internalFindViewById(R.id.oc_layout_photo);
        colorGrid = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_color_grid));
        cameraButton = hasViews.internalFindViewById(R.id.oc_btn_take_photo);
        galleryButton = hasViews.internalFindViewById(R.id.oc_btn_select_photo);
        // Called after all seven fields are assigned; any of them is null when its id is missing
        // from the layout.
        initViews();
    }

}
