package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

/**
 * One entry of an ingredient's stock history as loaded from the server (a stock change log).
 */
public class IngredientStockLog extends StockChangeLog {
}
