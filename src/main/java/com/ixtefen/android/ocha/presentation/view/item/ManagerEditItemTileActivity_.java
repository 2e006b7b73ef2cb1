/*
 * Builds the tile picker screen on top of ItemImagePickerActivity. Before super.onCreate, onCreate
 * registers the activity with its own notifier and copies the starting image path and colour id
 * extras into fields through openCamera. It then sets the layout, and onViewChanged binds the
 * action bar, the ColorPickerView widget and the preview image before calling initViews.
 * onActivityResult sends request codes 1, 2 and 3 to the camera, gallery and crop handlers. The
 * extra keys are the same names that EditItemActivity_ reads from its 1002 result.
 */
package com.ixtefen.android.ocha.presentation.view.item;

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
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerEditItemTileActivity_
        extends com.ixtefen.android.ocha.presentation.view.item.ItemImagePickerActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap encloses init_ so that its registration lands on this activity's own
        // notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the extras are read, so initViews can already use
        // initialImagePath and initialColorId.
        setContentView(R.layout.ocha_manager_activity_edit_item_tile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // openCamera only copies intent extras into fields; it starts no camera.
        openCamera();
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

    public static ManagerEditItemTileActivity_.IntentBuilder_ intent(Context context) {
        return new ManagerEditItemTileActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        // The widget inflates its own layout in onFinishInflate, so its children already exist
        // when this lookup runs.
        itemImageView = ((ColorPickerView) hasViews.internalFindViewById(R.id.edit_item_tile_widget));
        // Uses the same id that EditItemTileWidget_ binds; findViewById returns the first view
        // with that id in the activity's hierarchy.
        previewImage = ((ImageView) hasViews.internalFindViewById(R.id.oc_image_tile_photo));
        initViews();
    }

    private void openCamera() {
        Bundle extras_ = getIntent().getExtras();
        // Both keys are optional; an absent key leaves its field unchanged, so initialColorId
        // keeps its earlier value instead of becoming 0.
        if (extras_ != null) {
            if (extras_.containsKey("ITEM_IMAGE_PATH")) {
                initialImagePath = (extras_.getString("ITEM_IMAGE_PATH"));
            }
            if (extras_.containsKey("ITEM_TILE_COLOR_ID")) {
                initialColorId = (extras_.getInt("ITEM_TILE_COLOR_ID"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads both extras again from the new intent.
        openCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only the result code is passed on; the returned Intent is not read for the
                // camera.
                onCameraResult((resultCode));
                break;
            case 2:
                // The gallery path is null when data or its extras are missing.
                onGalleryResult((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("IMAGE_FILE_PATH")
                );
                break;
            case 3:
                // The raw Intent is passed as it is and may be null.
                onCropResult((resultCode), data);
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ManagerEditItemTileActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ManagerEditItemTileActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context; a
            // plain context uses startActivity, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        public ManagerEditItemTileActivity_.IntentBuilder_ setItemImagePath(String value) {
            // Writes under "ITEM_IMAGE_PATH", the key openCamera reads.
            return super.extra("ITEM_IMAGE_PATH", value);
        }

        public ManagerEditItemTileActivity_.IntentBuilder_ setItemTileColorId(int value) {
            // Stored as an int extra, which openCamera reads back with getInt.
            return super.extra("ITEM_TILE_COLOR_ID", value);
        }

    }

}
