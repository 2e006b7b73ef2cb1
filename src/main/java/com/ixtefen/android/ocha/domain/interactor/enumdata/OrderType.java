/*
 * Order sources, each with an integer id, from ORDER_TYPE_NA at 0 to delivery at 2.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Order sources.
 */
public enum OrderType {
    ORDER_TYPE_NA(0),
    ORDER_TYPE_OCHA(1),
    ORDER_TYPE_DELIVERY(2);

    public final int id;

    OrderType(int id) {
        this.id = id;
    }
}
