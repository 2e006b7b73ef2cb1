/*
 * Completes the list picker: it fills the picker's settings from intent extras, looks up the hint,
 * list and action bar views once the layout is set, and then runs setupViews. IntentBuilder writes
 * the same extra keys that injectExtras checks, so callers configure the picker through it and
 * start it for a result. The androidannotations notifier links the two steps: setContentView
 * announces the new views, and onViewChanged, which initialize registers, reacts to that.
 */
package com.ixtefen.android.ocha.presentation.widget;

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
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OcListPickerActivity_
        extends BaseListPickerActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before initialize so that the registration there goes to this
        // instance's notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        // Extras are injected before super.onCreate, which lets the base onCreate see the
        // secondary flag.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which finds the views and calls setupViews,
        // so the extras must already be in place.
        setContentView(R.layout.ocha_activity_list_picker);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view with that id.
        return (T) findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static OcListPickerActivity_.IntentBuilder intentBuilder(Context context) {
        return new OcListPickerActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hintView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_picker_hint);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_picker_list);
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        setupViews();
    }

    private void injectExtras() {
        // Each field is overwritten only when its key is present; absent keys keep the defaults
        // declared in the base class, such as showHint and singleChoice being true.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
            if (extras_.containsKey("hint")) {
                this.hint = extras_.getString("hint");
            }
            if (extras_.containsKey("options")) {
                this.options = extras_.getStringArrayList("options");
            }
            if (extras_.containsKey("isSecondary")) {
                // Read from "isSecondary", the key the builder's secondary method writes.
                secondary = extras_.getBoolean("isSecondary");
            }
            if (extras_.containsKey("selectedOption")) {
                this.selectedOption = extras_.getInt("selectedOption");
            }
            if (extras_.containsKey("showHint")) {
                this.showHint = extras_.getBoolean("showHint");
            }
            if (extras_.containsKey("singleChoice")) {
                this.singleChoice = extras_.getBoolean("singleChoice");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes only the fields; the views already set up are not rebuilt here.
        injectExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<OcListPickerActivity_.IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, OcListPickerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a framework fragment, then an activity; only
            // those three receive the result.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // From a plain context the activity starts without a result, and requestCode is
                // unused.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public OcListPickerActivity_.IntentBuilder title(String title) {
            return super.extra("title", title);
        }

        public OcListPickerActivity_.IntentBuilder hint(String hint) {
            return super.extra("hint", hint);
        }

        public OcListPickerActivity_.IntentBuilder options(ArrayList<String> options) {
            return super.extra("options", options);
        }

        public OcListPickerActivity_.IntentBuilder secondary(boolean secondary) {
            // Stored under "isSecondary", not "secondary", to match injectExtras.
            return super.extra("isSecondary", secondary);
        }

        public OcListPickerActivity_.IntentBuilder selectedOption(int selectedOption) {
            return super.extra("selectedOption", selectedOption);
        }

        public OcListPickerActivity_.IntentBuilder showHint(boolean showHint) {
            return super.extra("showHint", showHint);
        }

        public OcListPickerActivity_.IntentBuilder singleChoice(boolean singleChoice) {
            return super.extra("singleChoice", singleChoice);
        }
    }
}
