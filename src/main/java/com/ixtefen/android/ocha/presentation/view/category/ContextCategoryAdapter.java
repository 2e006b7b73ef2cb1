/*
 * Builds a CategoryAdapter through the static create factory, copying the given Context into the
 * inherited context field that createCategoryItemView uses to create each row view.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.content.Context;

public final class ContextCategoryAdapter
  extends CategoryAdapter
{

	private Context initialContext;
	private Object extra;

	private ContextCategoryAdapter(Context context, Object extra) {
		initialContext = context;
		this.extra = extra;
		init();
	}

	public static ContextCategoryAdapter create(Context context, Object extra) {
		return new ContextCategoryAdapter(context, extra);
	}

	private void init() {
		context = initialContext;
	}

}
