/*
 * As a Gson TypeAdapterFactory, wraps the adapter Gson would otherwise use for each type. Reading
 * passes straight through to it. Writing first builds a JSON tree with it, then strips the key of
 * every @LocalOnly field, then writes the tree. It only acts once it is registered on a
 * GsonBuilder.
 */
package com.ixtefen.android.ocha.domain.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixtefen.android.ocha.domain.util.LocalOnly;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Leaves fields marked {@link LocalOnly} out of the JSON written for the server.
 */
public class GsonCustomization implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate is the next adapter in line and
        // the wrapper never calls itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Class<? super T> rawType = type.getRawType();
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                // Only JSON objects are filtered; null, arrays and primitives are written
                // unchanged.
                if (tree.isJsonObject()) {
                    JsonObject object = tree.getAsJsonObject();
                    // Walks from the declared raw type up to Object, so @LocalOnly fields
                    // inherited from superclasses are removed too.
                    for (Class<?> c = rawType; c != null && c != Object.class; c = c.getSuperclass()) {
                        for (Field field : c.getDeclaredFields()) {
                            if (field.isAnnotationPresent(LocalOnly.class)) {
                                SerializedName name = field.getAnnotation(SerializedName.class);
                                // Removes the key by the @SerializedName value when there is one,
                                // else by the Java field name. For example, a field x marked
                                // @SerializedName("y") drops key "y".
                                object.remove(name != null ? name.value() : field.getName());
                            }
                        }
                    }
                }
                elementAdapter.write(out, tree);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }
        };
    }
}
