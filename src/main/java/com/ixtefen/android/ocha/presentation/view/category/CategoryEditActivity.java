/*
 * Screen for editing the category list. initViews wires a presenter, a divided vertical list and
 * the action bar, then asks the presenter to load. Loaded categories arrive through showData,
 * which refills the adapter and appends one blank row for typing a new category. Row edits come
 * back through the adapter listener, which updates the adapter and refreshes rows. The action
 * button hands the adapter's current list to the presenter to save, and close finishes the screen
 * once the save emits.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.List;

public class CategoryEditActivity extends BaseActivity implements CategoryEditView {

    OcActionBar actionBar;

    RecyclerView recyclerView;

    CategoryAdapter adapter;

    private CategoryEditPresenter presenter;

    public CategoryEditActivity() {
    }

    /**
     * Without a screen component nothing is injected, so the method stops before building a
     * presenter, and getPresenter then returns null.
     */
    void initViews() {
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new CategoryEditPresenter(this);
        getScreenComponent().inject(presenter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(new CategoryItemView.Listener() {
            @Override
            public void onCategoryChanged(CategoryModel categoryModel, int position, boolean delete) {
                // This is the index of the current last row, the blank entry appended by
                // showCategories; with two categories plus the blank row it is 2.
                int previousSize = adapter.getItemCount() - 1;
                adapter.updateCategory(categoryModel, position);
                if (!TextUtils.isEmpty(categoryModel.name) && position == previousSize) { // last item
                    // Callbacks can arrive while RecyclerView is laying out, for example from
                    // setText during binding, and RecyclerView rejects adapter notifications then,
                    // so the refresh is skipped in that case.
                    if (!recyclerView.isComputingLayout()) {
                        // Naming the last row refreshes it and the position after it, then scrolls
                        // there: with previousSize 2, rows 2 and 3 are notified and the list
                        // scrolls to 3.
                        adapter.notifyItemRangeChanged(previousSize, 2);
                        recyclerView.scrollToPosition(previousSize + 1);
                    }
                } else if (delete) {
                    if (!recyclerView.isComputingLayout()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        presenter.load();

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                List<CategoryModel> categoryModels = adapter.getCategories();
                // The screen is not closed here; it closes only when the save emits a result, and
                // a failed save is just logged.
                presenter.saveCategories(categoryModels);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    public void showCategories(List<CategoryModel> categoryModel) {
        adapter.clearItems();
        adapter.addItems(categoryModel);
        adapter.addItem(new CategoryModel());// the empty one
    }

    @Override
    public void showData(List<CategoryModel> categoryModel) {
        showCategories(categoryModel);
    }

    @Override
    public void close() {
        finish();
    }

}
