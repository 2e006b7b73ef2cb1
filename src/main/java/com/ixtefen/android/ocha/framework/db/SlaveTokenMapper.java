package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart;

/**
 * Cursor mapper specialised for DBHostCart rows.
 */
public abstract class SlaveTokenMapper extends CursorHelper {

  /**
   * Map a cursor row to a dbEntity.
   */
  public abstract DBHostCart mapRow(DBHostCart dbEntity, Cursor cursor);

  /**
   * The db columns required by this mapper.
   */
  public abstract String[] getColumns(DBHostCart dbEntity);
}
