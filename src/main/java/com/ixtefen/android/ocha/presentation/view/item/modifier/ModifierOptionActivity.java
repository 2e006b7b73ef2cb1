/*
 * Shows the enabled modifier sets as an editable list: the left drawable marks a set as selected,
 * and tapping the row opens that set's editor. The presenter loads the sets and calls showOptions,
 * which switches between the list and the empty view and seeds the adapter with the ids in
 * selectedOptions. Before an editor opens, the adapter's current selection is copied into
 * selectedOptions. Done returns the adapter's id set as "SELECTED_OPTION", while back or navigate
 * cancels.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.HashSet;
import java.util.List;

@EActivity(resName = "ocha_activity_modifier_option")
public class ModifierOptionActivity extends BaseActivity implements ModifierOptionView {

    @ViewById
    OcActionBar actionBar;

    @ViewById
    RecyclerView optionList;

    @ViewById
    OcTextView emptyMessage;

    @ViewById
    View loadingView11;

    @ViewById
    View emptyView;

    private ModifierOptionPresenter presenter;

    private ModifierOptionAdapter adapter;

    private List<ModifierSet> options;

    /**
     * Ids of the sets selected on entry; showOptions hands them to the adapter, and saveSelection
     * refreshes them from the adapter.
     */
    @Extra
    HashSet<String> selectedOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new ModifierOptionPresenter(this);
        getScreenComponent().inject(presenter);

        optionList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        optionList.addItemDecoration(itemDecoration);

        // The listener returns true, so a row tap never toggles selection; only the left drawable
        // does, because the adapter is created editable.
        adapter = new ModifierOptionAdapter(new ModifierOptionAdapter.OnOptionToggleListener() {
            @Override
            public boolean onOptionToggled(ModifierSet option, boolean select) {
                saveSelection();
                if (option != null) {
                    ManagerEditModifierActivity_.intentBuilder(getActivityContext()).setModSetClientId(option.clientId).start();
                }
                return true;
            }
        },true);
        optionList.setAdapter(adapter);

        actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
        actionBar.setActionLabel(R.string.oc_button_done);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                Intent data = new Intent();
                selectedOptions = adapter.getSelectedIds();
                data.putExtra("SELECTED_OPTION", selectedOptions);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onNavigate() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        presenter.loadOptions();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void showLoading(boolean show) {
        loadingView11.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Click(resName = "emptyItem")
    public void openAddOption() {
        saveSelection();
        int seq = 0;

        if (options != null && !options.isEmpty()) {
            // The new set is sequenced after the last loaded one; for example, a last sequence of
            // 4 gives 5, and with no options it starts at 0.
            seq = options.get(options.size() - 1).sequence + 1;
        }
        ManagerEditModifierActivity_.intentBuilder(getActivityContext()).setModSetClientId(null).setSequence(seq).start();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showOptions(List<ModifierSet> options) {
        this.options = options;
        if (options == null || options.isEmpty()) {
            if (emptyView.getVisibility() != View.VISIBLE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (optionList.getVisibility() != View.GONE) {
                optionList.setVisibility(View.GONE);
            }
        } else {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
            if (optionList.getVisibility() != View.VISIBLE) {
                optionList.setVisibility(View.VISIBLE);
            }
        }
        // A null selectedOptions keeps the adapter's current selection, and a null options list
        // keeps its current list.
        adapter.setOptions(options, selectedOptions);
    }

    /**
     * Copies the adapter's selection into the field, so the ids carry over when showOptions next
     * reseeds the adapter from this set.
     */
    private void saveSelection() {
        if (selectedOptions == null) {
            selectedOptions = new HashSet<>();
        }
        selectedOptions.clear();
        selectedOptions.addAll(adapter.getSelectedIds());
    }

    public Context getActivityContext() {
        return this;
    }
}
