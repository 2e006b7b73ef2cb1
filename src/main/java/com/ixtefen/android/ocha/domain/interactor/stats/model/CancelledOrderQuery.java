package com.ixtefen.android.ocha.domain.interactor.stats.model;

/**
 * Request body of the cancelled orders report; no caller builds one yet.
 */
public class CancelledOrderQuery {
}
