package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

/**
 * Request body for the printer-paper shop's item list. Nothing in the app fills it yet.
 */
public class PaperItemsRequest {
}
