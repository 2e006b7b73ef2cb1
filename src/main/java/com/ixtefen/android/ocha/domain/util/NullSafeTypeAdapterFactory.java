package com.ixtefen.android.ocha.domain.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Makes every adapter accept JSON null and null values.
 */
public class NullSafeTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // With nullSafe(), a null value is written as JSON null and JSON null is read as null
        // without reaching the delegate.
        return gson.getDelegateAdapter(this, type).nullSafe();
    }
}
