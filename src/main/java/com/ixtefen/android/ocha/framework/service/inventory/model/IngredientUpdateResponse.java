package com.ixtefen.android.ocha.framework.service.inventory.model;

/**
 * Reply of an ingredient update; it carries the saved ingredients like the list reply.
 */
public class IngredientUpdateResponse extends IngredientsResponse {
}
