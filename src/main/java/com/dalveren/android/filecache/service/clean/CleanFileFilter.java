package com.dalveren.android.filecache.service.clean;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Accepts regular files; folders are left to removeDirs.
 */
final class CleanFileFilter implements Function1<File, Boolean> {
    /**
     * Shared instance; it holds no state.
     */
    static final CleanFileFilter INSTANCE = new CleanFileFilter();

    @Override
    public Boolean invoke(File file) {
        // False for folders and for paths that no longer exist.
        return file.isFile();
    }
}
