package com.ixtefen.android.ocha.framework.db.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the synced entities: the key rows are merged by, their client id, and the sync hooks.
 */
public abstract class DbEntityBase<K> {

    public abstract K getId();

    public abstract String getClientId();

    /**
     * Copies every persisted field of other (the same entity class) into this entity.
     */
    public void updateFrom(DbEntityBase<K> other) {
        // Walks from the runtime class up to, but not including, DbEntityBase. Values are copied
        // by reference, so mutable fields end up shared between both entities.
        for (Class<?> c = getClass(); c != DbEntityBase.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // If other lacks this field, IllegalArgumentException is thrown. A null other
                    // throws NullPointerException.
                    field.set(this, field.get(other));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Called on stored rows once the server has their data.
     */
    public void onSynced() {
    }
}
