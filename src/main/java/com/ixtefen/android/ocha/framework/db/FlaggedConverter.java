/*
 * Converts a source value into a result, with a boolean flag each implementation may use or
 * ignore.
 */
package com.ixtefen.android.ocha.framework.db;

public interface FlaggedConverter<T, R> {
  public R convert(T source, boolean flag);
}
