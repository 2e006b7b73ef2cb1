package com.dalveren.android.filecache.service.extension;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Accepts the regular files of a cache folder.
 */
final class TraverseCacheFunction implements Function1<File, Boolean> {
    static final TraverseCacheFunction INSTANCE = new TraverseCacheFunction();

    @Override
    public Boolean invoke(File file) {
        // False for folders and missing paths, so only regular files are visited.
        return file.isFile();
    }
}
