package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;
import com.ixtefen.android.ocha.framework.db.model.slave.CartItem;

/**
 * Cursor mapper specialised for CartItem rows.
 */
public abstract class SlaveDataMapper extends CursorHelper {

  /**
   * Map a cursor row to a dbEntity.
   */
  public abstract CartItem mapRow(CartItem dbEntity, Cursor cursor);

  /**
   * The db columns required by this mapper.
   */
  public abstract String[] getColumns(CartItem dbEntity);
}
