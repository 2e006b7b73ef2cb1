/*
 * Appends File.separator to a path that does not already end with it, so "cache" becomes "cache/"
 * on Android and "cache/" is returned unchanged; the match is case-sensitive.
 */
package com.dalveren.android.filecache.service.extension;

import java.io.File;

import kotlin.text.StringsKt;

public final class PathExtensionsKt
{
  public static final String ensureTrailingSeparator(String path)
  {
    String separator = File.separator;
    if (!StringsKt.endsWith(path, separator, false))
    {
      StringBuilder builder = new StringBuilder();
      builder.append(path);
      builder.append(File.separator);
      path = builder.toString();
    }
    return path;
  }
}
