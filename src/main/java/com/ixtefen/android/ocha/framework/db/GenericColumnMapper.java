/*
 * Base for mappers that fill an entity from a Cursor row and name the columns they read for that
 * entity.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;

public abstract class GenericColumnMapper<T> extends CursorHelper {
  public abstract T mapRow(T dbEntity, Cursor cursor);

  public abstract String[] getColumns(T dbEntity);
}
