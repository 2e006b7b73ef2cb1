/*
 * Extends CustomOptionPickerActivity with wiring for an option picker that takes its configuration
 * from intent extras. Before super.onCreate, registerInjection registers the view listener and
 * calls hasValidSelection. That method copies the title, hint, custom-option settings, option list
 * and selected index into inherited fields, so the base onCreate already sees them. Inflating the
 * picker layout triggers onViewChanged, which attaches click and text listeners and then calls
 * setupViews. IntentBuilder writes the same extra keys that hasValidSelection reads, and setIntent
 * repeats the copy for a replacement intent.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MembershipPickerActivity_ extends CustomOptionPickerActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionCache = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // Its own notifier is current only while registerInjection and super.onCreate run, so the
        // listener registration lands in injectionHelper. The prior notifier comes back
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        registerInjection(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires notifyViewChanged and runs
        // onViewChanged after the views exist.
        setContentView(R.layout.ocha_manager_activity_membership_picker);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void registerInjection(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the extras are already in fields when the base class
        // creates its state.
        hasValidSelection();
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

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        View customTextView = hasViews.internalFindViewById(R.id.oc_custom_text);
        // The null checks keep onViewChanged working for layouts that lack either view; a missing
        // view simply gets no listener.
        if (customTextView != null) {
            customTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MembershipPickerActivity_.this.onCustomAmountChanged();
                }
            });
        }
        TextView textView = (TextView) hasViews.internalFindViewById(R.id.oc_custom_value);
        if (textView != null) {
            // afterTextChanged fires after every edit of the custom value, so onReserved runs once
            // per keystroke or paste. The other two callbacks do nothing.
            textView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                    MembershipPickerActivity_.this.onReserved();
                }

                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
        }
        // Runs last, after both listeners are attached.
        setupViews();
    }

    private void hasValidSelection() {
        Bundle extras = getIntent().getExtras();
        // Only keys present in the extras overwrite a field; an absent key leaves its field at the
        // current value. For example, a setIntent call carrying just a title keeps the earlier
        // options and selected index.
        if (extras != null) {
            if (extras.containsKey("title")) {
                this.title = extras.getString("title");
            }
            if (extras.containsKey("hint")) {
                this.hint = extras.getString("hint");
            }
            if (extras.containsKey("isShowCustom")) {
                this.showCustomOption = extras.getBoolean("isShowCustom");
            }
            if (extras.containsKey("customTitle")) {
                this.customTitle = extras.getString("customTitle");
            }
            if (extras.containsKey("customValue")) {
                // The custom amount travels as a Serializable and is cast back to BigDecimal; a
                // null stored under the key gives a null customPrice.
                this.customPrice = (BigDecimal) extras.getSerializable("customValue");
            }
            if (extras.containsKey("options")) {
                this.options = extras.getStringArrayList("options");
            }
            if (extras.containsKey("selectedOption")) {
                // getInt on a present key returns its stored int; the builder's setSelectedIndex
                // writes exactly this key.
                this.selectedIndex = extras.getInt("selectedOption");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reads the extras after the new intent is stored, since getIntent now returns it.
        super.setIntent(intent);
        hasValidSelection();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MembershipPickerActivity_.class);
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

        public IntentBuilder setTitle(String str) {
            return super.extra("title", str);
        }

        public IntentBuilder setHint(String str) {
            return super.extra("hint", str);
        }

        public IntentBuilder setShowCustomOption(boolean z) {
            // Writes isShowCustom, which is read back into showCustomOption.
            return super.extra("isShowCustom", z);
        }

        /**
         * Writes the customTitle key, which hasValidSelection copies into customTitle.
         */
        public IntentBuilder setCustomHint(String str) {
            return super.extra("customTitle", str);
        }

        public IntentBuilder setCustomPrice(BigDecimal bigDecimal) {
            return super.extra("customValue", bigDecimal);
        }

        public IntentBuilder setOptions(ArrayList<String> arrayList) {
            return super.extra("options", arrayList);
        }

        public IntentBuilder setSelectedIndex(int i) {
            return super.extra("selectedOption", i);
        }
    }
}
