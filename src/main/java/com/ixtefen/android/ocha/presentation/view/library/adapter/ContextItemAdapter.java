package com.ixtefen.android.ocha.presentation.view.library.adapter;

import android.content.Context;

public final class ContextItemAdapter extends CompactItemAdapter {

    private Context context;
    private Object item;

    private ContextItemAdapter(Context context, Object item) {
        this.context = context;
        this.item = item;
        init();
    }

    public static ContextItemAdapter create(Context context, Object item) {
        return new ContextItemAdapter(context, item);
    }

    /**
     * Without this copy, the parent's context field stays null when createCompactItemView builds a
     * view.
     */
    private void init() {
        super.context = context;
    }
}
