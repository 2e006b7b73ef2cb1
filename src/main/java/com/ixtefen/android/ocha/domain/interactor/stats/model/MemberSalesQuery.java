package com.ixtefen.android.ocha.domain.interactor.stats.model;

/**
 * Request body of the sales by member report; no caller builds one yet.
 */
public class MemberSalesQuery {
}
