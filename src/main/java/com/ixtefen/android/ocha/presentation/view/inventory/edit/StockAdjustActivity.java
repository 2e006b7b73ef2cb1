/*
 * Adds to or reduces the stock of the item identified by itemId. addMode picks the title and the
 * list of preset reasons. The user enters a decimal amount and picks a reason in a RecyclerView
 * whose last row is a free-text field. The action button is enabled only while the amount is above
 * zero and a reason is selected. Submitting passes itemId, mode, amount and reason to
 * SaveUnitPresenter, which toggles loading through loadNextPage and refreshPage and closes the
 * screen through onUnitSaved.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

public class StockAdjustActivity extends BaseActivity implements SaveUnitView {

    /**
     * These string resource ids become the fixed reason rows, and the adapter appends one
     * free-text row after them.
     */
    private static final int[] ADD_REASONS = {R.string.oc_label_restock, R.string.oc_label_balance_adjustment};
    private static final int[] REDUCE_REASONS = {R.string.oc_label_spoiled, R.string.oc_label_expired, R.string.oc_label_balance_adjustment, R.string.oc_label_missing};

    OcActionBar actionBar;
    OcTitleEditRowView amountInput;
    RecyclerView reasonList;
    View loadingView;

    String itemId;
    /**
     * True adds stock and false reduces it; the flag picks the title and the reason set, and is
     * passed on to saveUnit.
     */
    boolean addMode;

    private SaveUnitPresenter presenter;
    private ReasonAdapter adapter;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void setupViews() {
        // Without a screen component nothing is set up and the presenter stays null.
        if (getScreenComponent() == null) {
            return;
        }

        presenter = new SaveUnitPresenter(this);
        getScreenComponent().injectSaveUnitPresenter(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                submit();
            }
        });

        reasonList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        reasonList.addItemDecoration(dividerItemDecoration);
        // The adapter is built before the watchers because isInputValid reads its selected reason,
        // and setItems runs before setAdapter so that the first layout has rows.
        adapter = new ReasonAdapter();
        if (addMode) {
            actionBar.setTitle(R.string.oc_title_add_amount);
            adapter.setItems(ADD_REASONS);
        } else {
            actionBar.setTitle(R.string.oc_title_reduce_amount);
            adapter.setItems(REDUCE_REASONS);
        }
        reasonList.setAdapter(adapter);

        amountInput.addContentWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    // a leading decimal point gets a zero in front of it
                    if (text.startsWith(".")) {
                        text = "0" + text;
                    }

                    // The watcher is detached while the normalized text is written back, so
                    // setContent doesn't re-trigger it; the caret then moves to the end.
                    amountInput.removeContentWatcher(this);
                    amountInput.setContent(text);
                    amountInput.getContentView().setSelection(text.length());
                    amountInput.addContentWatcher(this);
                }

                actionBar.setActionEnabled(isInputValid());
            }
        });
        // Sets the action state once for the starting content before any edit happens.
        actionBar.setActionEnabled(isInputValid());
        amountInput.setInputFilter(new InputFilters.DecimalInputFilter());
    }

    @Override
    public void loadNextPage() {
        // While the presenter works, the loading view is shown and the action button is disabled,
        // so it can't be pressed again.
        loadingView.setVisibility(View.VISIBLE);
        actionBar.setActionEnabled(false);
    }

    @Override
    public void refreshPage() {
        // Once loading ends, the action is re-enabled only if the input still validates.
        loadingView.setVisibility(View.GONE);
        actionBar.setActionEnabled(isInputValid());
    }

    @Override
    public void onUnitSaved() {
        finish();
    }

    private void submit() {
        // The amount is sent as the raw text of the field, and the reason as the localized label
        // or the custom text.
        presenter.saveUnit(itemId, addMode, amountInput.getContent(), adapter.getSelectedReason());
    }

    private boolean isInputValid() {
        // An empty amount is rejected before the BigDecimal parse.
        if (StringUtils.isEmpty(amountInput.getContent())) {
            return false;
        }

        // The amount must be strictly positive: "0.00" fails, while "0.5" with a selected reason
        // passes.
        return new BigDecimal(amountInput.getContent()).compareTo(BigDecimal.ZERO) > 0
                && !StringUtils.isEmpty(adapter.getSelectedReason());
    }

    /**
     * Has one row per preset reason plus a final editable row. selectedPosition marks the chosen
     * row, with -1 meaning none, and customText holds the trimmed free text.
     */
    private class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int[] items;
        private String customText;
        private int selectedPosition = -1;

        public void setItems(int[] items) {
            this.items = items;
        }

        // the last row is the free-text reason
        @Override
        public int getItemViewType(int position) {
            // With ADD_REASONS there are 3 rows: positions 0 and 1 get type 0 (preset) and
            // position 2 gets type 1 (editable).
            return position < getItemCount() - 1 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                TextReasonHolder textReasonHolder = new TextReasonHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ocha_item_selection_text, parent, false));
                textReasonHolder.reasonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the item view tag that onBindViewHolder sets.
                        selectPosition((int) v.getTag());
                    }
                });
                return textReasonHolder;
            } else {
                final EditReasonHolder holder = new EditReasonHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ocha_item_selection_edit, parent, false));
                holder.editInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the edit field selects its row only when it already holds
                        // non-blank text.
                        if (StringUtils.isEmpty(holder.editInput.getText().toString().trim())) {
                            return;
                        }
                        selectPosition(holder.getAdapterPosition());
                    }
                });
                holder.editInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString().trim();
                        // Unchanged trimmed text returns early. This stops a loop, because
                        // rebinding this row calls setText with customText and fires this watcher
                        // again.
                        if (text.equals(customText)) {
                            return;
                        }

                        customText = text;
                        // The selection change is posted to run after this callback, because
                        // selectPosition calls notifyItemChanged, which rebinds this same row.
                        holder.editInput.post(new Runnable() {
                            @Override
                            public void run() {
                                final int position = holder.getAdapterPosition();
                                // Clearing the text deselects the row only if it was the selected
                                // one; any non-empty text selects it.
                                if (StringUtils.isEmpty(customText)) {
                                    if (selectedPosition == position) {
                                        selectPosition(-1);
                                    }
                                } else {
                                    selectPosition(position);
                                }
                                // Validity is recomputed here too, because selectPosition returns
                                // early when the row is already selected, yet the reason text has
                                // changed.
                                actionBar.setActionEnabled(isInputValid());
                            }
                        });
                    }
                });
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tag is read back by the preset row's click listener.
            holder.itemView.setTag(position);

            if (holder instanceof TextReasonHolder) {
                ((TextReasonHolder) holder).bind(items[position]);
            } else {
                ((EditReasonHolder) holder).bind(customText);
                // After the rebind's setText, the caret is put back at the end of the selected
                // custom row.
                if (position == selectedPosition) {
                    ((EditReasonHolder) holder).editInput.setSelection(((EditReasonHolder) holder).editInput.getText().length());
                }
            }

            holder.itemView.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            // Null items give zero rows; otherwise there is one extra row for the free text.
            return items == null ? 0 : items.length + 1;
        }

        private void selectPosition(int position) {
            // Selecting the current position is a no-op, so there is no rebind and no validity
            // update.
            if (selectedPosition == position) {
                return;
            }

            int prePosition = selectedPosition;
            selectedPosition = position;
            // Both the old and the new rows are rebound, so their selected state and text refresh.
            if (prePosition != -1) {
                notifyItemChanged(prePosition);
            }
            notifyItemChanged(selectedPosition);
            actionBar.setActionEnabled(isInputValid());
        }

        public String getSelectedReason() {
            // With nothing selected the reason is "", which makes isInputValid false.
            if (selectedPosition == -1) {
                return "";
            }
            // Positions below items.length map to a localized preset label; the last position
            // returns customText.
            return selectedPosition < items.length ? getString(items[selectedPosition]) : customText;
        }
    }


    private static class TextReasonHolder extends RecyclerView.ViewHolder {
        private TextView reasonText;

        public TextReasonHolder(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.oc_text_reason);
        }

        public void bind(int resId) {
            reasonText.setText(resId);
        }
    }

    private static class EditReasonHolder extends RecyclerView.ViewHolder {
        private EditText editInput;

        public EditReasonHolder(View itemView) {
            super(itemView);
            editInput = itemView.findViewById(R.id.oc_edit_reason);
            // The hint comes from a string resource and is set once when the holder is created.
            editInput.setHint(R.string.oc_label_other);
        }

        public void bind(CharSequence text) {
            editInput.setText(text);
        }
    }
}
