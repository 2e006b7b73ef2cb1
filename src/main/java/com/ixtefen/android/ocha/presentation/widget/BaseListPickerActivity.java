/*
 * Shows a full-screen list of string options with an optional hint and returns the chosen option's
 * index to the caller. Its settings fields are filled before onCreate, where the subclass reads
 * them from intent extras, and its view fields are filled before setupViews, which wires the
 * action bar, hint and list. Tapping a row other than the selected one finishes with RESULT_OK and
 * the index under "SELECTED_OPTION". Navigating back finishes without setting a result.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ochapos.manager.th.R;

import java.util.ArrayList;

public class BaseListPickerActivity extends BaseActivity {
    String title;
    String hint;
    ArrayList<String> options;
    /**
     * Index of the option marked as chosen when the list opens; it is copied into the adapter in
     * setupViews.
     */
    int selectedOption;
    /**
     * A secondary picker gets a back navigation icon, leaves the window behind undimmed and slides
     * out to the right on finish.
     */
    boolean secondary = false;
    boolean showHint = true;
    boolean singleChoice = true;

    OcTextView hintView;
    RecyclerView recyclerView;
    OcActionBar actionBar;

    private OptionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Secondary pickers don't dim the window behind them.
        if (secondary) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    void setupViews() {
        actionBar.setTitle(title);
        if (secondary) {
            actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                // No result is set here, so the caller gets the activity's default cancelled
                // result.
                BaseListPickerActivity.this.finish();
            }

            @Override
            public void onAction() {

            }
        });

        if (!showHint || TextUtils.isEmpty(hint)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(hint);
            hintView.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration decoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, false);
        decoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new OptionAdapter();
        // Set before setAdapter so the first bind already draws the marker on the preset option.
        adapter.selectedIndex = selectedOption;
        recyclerView.setAdapter(adapter);
    }

    private void submitResult() {
        Intent data = new Intent();
        data.putExtra("SELECTED_OPTION", adapter.getSelectedIndex());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (secondary) {
            // Called after super.finish so it replaces the exit transition: the screen underneath
            // gets no enter animation and this one slides out to the right.
            overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public OptionViewHolder(final View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.oc_text_item_title);
        }
    }

    private class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
        private int selectedIndex = 0;

        @Override
        public OptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ocha_item_list_picker, parent, false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The tag is the row position stored by onBindViewHolder, so a click refers to
                    // the option most recently bound to that view.
                    final Integer tag = (Integer) v.getTag();
                    select(tag);
                }
            });

            final OptionViewHolder holder = new OptionViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final OptionViewHolder holder, final int position) {
            holder.titleView.setText(options.get(position));
            // The radio marker is drawn only in single-choice mode; otherwise rows show no marker,
            // but a tap still selects and returns.
            if (singleChoice && selectedIndex == position) {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ele_radio_button_selected,
                        0
                );
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // options has to be set by the time the list is laid out; its size is the row count.
            return options.size();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        // Choosing a different option returns it to the caller right away.
        public void select(int index) {
            // Tapping the already selected row does nothing and the picker stays open; e.g. with
            // selectedIndex 2, tapping row 2 returns here, while tapping row 0 finishes with 0.
            if (selectedIndex == index) {
                return;
            }
            selectedIndex = index;
            submitResult();
        }
    }

}
