/*
 * Carries a list of CategoryModel entries as event data; the list reference is stored as given,
 * not copied.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;

import java.util.List;

public class DiscountListEvent extends BaseEvent<List<CategoryModel>> {
    public DiscountListEvent(List<CategoryModel> list) {
        super(list);
    }
}
