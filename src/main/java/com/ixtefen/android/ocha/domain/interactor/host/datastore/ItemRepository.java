package com.ixtefen.android.ocha.domain.interactor.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.staff.Staff;

/**
 * Looks up a Staff record keyed by a cart item id.
 */
public interface ItemRepository {

    Staff getItemData(long cartItemId);

}
