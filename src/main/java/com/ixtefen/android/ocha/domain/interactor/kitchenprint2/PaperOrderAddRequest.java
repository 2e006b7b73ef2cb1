package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

/**
 * Request body for placing a printer-paper order. Nothing in the app fills it yet.
 */
public class PaperOrderAddRequest {
}
