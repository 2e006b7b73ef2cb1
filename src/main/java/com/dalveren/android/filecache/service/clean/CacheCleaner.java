package com.dalveren.android.filecache.service.clean;

import com.dalveren.android.filecache.service.extension.FileExtensionsKt;

import java.io.File;
import java.util.Iterator;

/**
 * Trims cache folders. On low storage the limits are halved.
 */
final class CacheCleaner {
    /**
     * The trigger of the clean under way.
     */
    static volatile TriggerType triggerType = TriggerType.STARTUP;

    private CacheCleaner() {
    }

    /**
     * Integer halving rounds down: 5 gives 2, and 1 gives 0.
     */
    static long adjustLimit(TriggerType type, long limit) {
        return type == TriggerType.LOW_STORAGE ? limit / 2 : limit;
    }

    static int adjustCount(TriggerType type, int count) {
        return type == TriggerType.LOW_STORAGE ? count / 2 : count;
    }

    /**
     * Keeps the newest files: those younger than keepDuration ms, at most keepCount of them and
     * at most keepSize bytes together; the rest are deleted.
     */
    static void trim(TriggerType type, String path, long keepDuration, int keepCount, long keepSize) {
        // One time for the whole pass, so a file modified after it has a negative age and is kept.
        long now = System.currentTimeMillis();
        int count = 0;
        long size = 0;
        Iterator<File> files = FileExtensionsKt.traverseCache(new File(path)).iterator();
        while (files.hasNext()) {
            File file = files.next();
            // Count and size include files already deleted, so once either limit is passed every
            // later file goes too. With keepCount 3, the fourth file onward is deleted.
            count++;
            size += file.length();
            if (now - file.lastModified() > keepDuration || count > keepCount || size > keepSize) {
                file.delete();
            }
        }
    }

    /**
     * Deletes the empty folders below path.
     */
    static void removeDirs(TriggerType type, String path) {
        // Null when path is not a folder or cannot be read.
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children first, so a folder emptied below can go; delete() fails on a folder
                // that still holds entries.
                removeDirs(type, child.getPath());
                child.delete();
            }
        }
    }
}
