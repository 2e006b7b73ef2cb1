/*
 * Each key maps to one file, named by the hex of the key's UTF-8 bytes, in a gcache folder under
 * the app's files directory. put writes to a .tmp file under an exclusive lock, syncs it to disk
 * and then renames it over the entry, so get sees the old bytes or the new ones rather than a
 * half-written file. get reads the whole file, turning empty keys, missing files and read errors
 * into null. All three public methods call checkThread before anything else.
 */
package com.ixtefen.android.ocha.framework.utils.gcache;

import android.content.Context;
import android.os.Looper;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;

/**
 * Persistent byte-array cache: one file per key in the app's files directory. Disk access is
 * refused on the main thread.
 */
public class GCache {
    /**
     * The folder is created on the first put; the constructor does no disk I/O.
     */
    private final File dir;

    public GCache(Context context) {
        dir = new File(context.getFilesDir(), "gcache");
    }

    /**
     * The bytes stored under key, or null when there are none.
     */
    public byte[] get(String key) throws DiskIoOnMainThreadException {
        // Runs before the key check, so even a null key on the main thread throws.
        checkThread();
        if (key == null || key.isEmpty()) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The array is sized by the file length, so the entry is read in one piece.
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            // A read failure is reported as a miss, not as an error.
            return null;
        }
    }

    /**
     * Stores value under key, replacing what was there; a null value removes the entry.
     */
    public void put(String key, byte[] value)
            throws DiskIoOnMainThreadException, IOException, InvalidKeyException, FileLockedException {
        checkThread();
        if (key == null || key.isEmpty()) {
            // Empty or null keys throw on write, but get treats them as missing and remove ignores
            // them.
            throw new InvalidKeyException("empty cache key");
        }
        if (value == null) {
            // delete's result is ignored, so putting null for an absent key does nothing.
            remove(key);
            return;
        }
        // Creates the gcache folder on the first write, and fails only when it neither exists nor
        // can be made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = fileOf(key);
        // Example: key "ab" gives file 6162 and temporary file 6162.tmp in the same folder, which
        // keeps the rename within one directory.
        File tmp = new File(dir, file.getName() + ".tmp");
        // try-with-resources closes in reverse order, so the lock is released before the stream.
        // The sync forces the bytes to disk before the rename.
        try (FileOutputStream out = new FileOutputStream(tmp); FileLock lock = lock(out)) {
            out.write(value);
            out.getFD().sync();
        }
        // When the rename fails, the previous entry file is left untouched.
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    /**
     * Does nothing for empty or null keys, and ignores whether a file was actually deleted.
     */
    public void remove(String key) throws DiskIoOnMainThreadException {
        checkThread();
        if (key != null && !key.isEmpty()) {
            fileOf(key).delete();
        }
    }

    private static FileLock lock(FileOutputStream out) throws IOException, FileLockedException {
        try {
            // tryLock returns null when another process holds the lock and throws
            // OverlappingFileLockException when this JVM does; both cases become
            // FileLockedException.
            FileLock lock = out.getChannel().tryLock();
            if (lock == null) {
                throw new FileLockedException("cache entry is locked");
            }
            return lock;
        } catch (OverlappingFileLockException e) {
            throw new FileLockedException("cache entry is locked");
        }
    }

    private static void checkThread() throws DiskIoOnMainThreadException {
        // Compares the calling thread's Looper with the main one. Threads without a Looper get
        // null and pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new DiskIoOnMainThreadException("cache disk access on the main thread");
        }
    }

    /** The key's file, named by the hex of its UTF-8 bytes so any key gives a valid name. */
    private File fileOf(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            // Each byte gives two lowercase hex digits. Masking with 0xf after the shift keeps
            // negative bytes in range, so 0xE0 gives "e" and then "0".
            name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return new File(dir, name.toString());
    }
}
