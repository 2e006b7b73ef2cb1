/*
 * Fieldless body, so the shop-category call sends an empty JSON object.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

public class ShopCategoriesRequest {
}
