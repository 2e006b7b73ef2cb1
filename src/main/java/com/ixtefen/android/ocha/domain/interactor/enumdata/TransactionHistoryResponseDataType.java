/*
 * Kinds of transaction history record with integer ids; order at 1 is the only one besides the 0
 * value.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kinds of transaction history record.
 */
public enum TransactionHistoryResponseDataType {
    RESPONSE_DATA_TYPE_NA(0),
    RESPONSE_DATA_TYPE_ORDER(1);

    public final int id;

    TransactionHistoryResponseDataType(int id) {
        this.id = id;
    }
}
