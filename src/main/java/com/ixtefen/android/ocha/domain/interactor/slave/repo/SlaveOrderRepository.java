/*
 * Extends OrderDataStore with one synchronous call that saves a list of OrderBundle objects of any
 * subtype.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;

import java.util.List;

public interface SlaveOrderRepository extends OrderDataStore {
    void saveOrders(List<? extends OrderBundle> orders);
}
