package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

/**
 * Request body of the cart editing report; no caller builds one yet.
 */
public class CartEditingRequest {
}
