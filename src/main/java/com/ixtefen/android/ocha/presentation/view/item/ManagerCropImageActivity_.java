/*
 * Builds the crop screen on top of ImageCropActivity. onCreate registers the activity with its own
 * notifier and copies the "imagePath" extra into a field before super.onCreate, then sets the
 * layout. The setContentView overrides fire onViewChanged, which binds the action bar and crop
 * view and calls setupCropView. setIntent reads the extra again, and IntentBuilder_ writes the
 * path and chooses how to launch.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcCropView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerCropImageActivity_
        extends com.ixtefen.android.ocha.presentation.view.item.ImageCropActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must enclose init_ so that its registration reaches
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so imagePath is already set when setupCropView runs from
        // onViewChanged.
        setContentView(R.layout.ocha_activity_crop_image);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // cropAndSave only copies the imagePath extra into a field; it does no cropping or saving.
        cropAndSave();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is attached, so the crop view is found and
        // setupCropView runs again whenever the content is replaced.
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

    public static ManagerCropImageActivity_.IntentBuilder_ intent(Context context) {
        return new ManagerCropImageActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        cropView = ((OcCropView) hasViews.internalFindViewById(R.id.oc_crop_view));
        // Runs after both fields are assigned; cropView is null if the layout lacks oc_crop_view.
        setupCropView();
    }

    private void cropAndSave() {
        // An absent extras Bundle or key leaves imagePath at its earlier value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("imagePath")) {
                imagePath = (extras_.getString("imagePath"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps imagePath in step with the newest intent.
        cropAndSave();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ManagerCropImageActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ManagerCropImageActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the other builders: support fragment, then platform fragment,
            // then an Activity context, then a plain startActivity that ignores the request code.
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

        /**
         * Writes the "imagePath" key that cropAndSave reads.
         */
        public ManagerCropImageActivity_.IntentBuilder_ setImagePath(String value) {
            return super.extra("imagePath", value);
        }

    }

}
