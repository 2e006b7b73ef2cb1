/*
 * Compresses files into one output file: either a ZIP archive with one entry per file, or one GZIP
 * stream. zipFiles and zipDirectory turn their input into absolute paths and pass them to
 * zipPaths, which skips paths that do not exist, copies each file into the stream and returns
 * true. An IOException is logged and gives false. The Defaults helpers take a mask and use false
 * for the gzip flag when its bit 4 is set.
 */
package com.dalveren.hamster.base.zip;

import com.dalveren.hamster.base.log.HamsterLog;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ZipUtil {


    /**
     * Single shared instance; the private constructor blocks any other.
     */
    public static final ZipUtil INSTANCE = new ZipUtil();

    private ZipUtil() {
    }

    /**
     * Example: i = 4 gives z = false, so a ZIP is made; i = 0 passes z through unchanged.
     */
    public static boolean zipPathsDefaults(
            ZipUtil zipUtil, List list, String str, boolean z, int i, Object obj) {
        return zipUtil.zipPaths(list, str, (i & 4) != 0 ? false : z);
    }

    /**
     * When z is true, all files are concatenated into one GZIP stream with no names or boundaries.
     * When z is false, each file becomes a ZIP entry at level 9.
     */
    public final boolean zipPaths(List<String> allFiles, String outputPath, boolean z) {
        try {
            Intrinsics.checkNotNullParameter(allFiles, "allFiles");
            Intrinsics.checkNotNullParameter(outputPath, "outputPath");
            try {
                // The output is opened before any input is checked, so it is created or truncated
                // even when no input exists; a missing parent directory throws
                // FileNotFoundException, which gives false.
                Closeable outputStream = z ? (OutputStream) new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(new File(outputPath)))) : (OutputStream) new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(new File(outputPath))));
                Throwable th = null;
                try {
                    // Both stream types extend DeflaterOutputStream, so one variable serves both
                    // modes.
                    DeflaterOutputStream compress = (DeflaterOutputStream) outputStream;
                    // Existence is checked before writing starts; a file that vanishes before it
                    // is opened throws, leaving a partial output and a false result.
                    Collection<String> existingFiles = new ArrayList<>();
                    for (String path : allFiles) {
                        if (new File(path).exists()) {
                            existingFiles.add(path);
                        }
                    }
                    Iterator<String> it = existingFiles.iterator();
                    while (it.hasNext()) {
                        File file = new File(it.next());
                        if (!z) {
                            ZipOutputStream zipOutputStream = (ZipOutputStream) (!(compress instanceof ZipOutputStream) ? null : compress);
                            if (zipOutputStream != null) {
                                // The entry name is only the base name, so two inputs with the
                                // same name in different folders collide; ZipOutputStream then
                                // throws a ZipException, which gives false.
                                zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                            }
                            ZipOutputStream zipOutputStream2 = (ZipOutputStream) (!(compress instanceof ZipOutputStream) ? null : compress);
                            if (zipOutputStream2 != null) {
                                zipOutputStream2.setLevel(9);
                            }
                        }
                        Closeable inputStream = new FileInputStream(file);
                        Throwable th2 = null;
                        try {
                            // Copies with a 20480-byte buffer; closeFinally closes the input even
                            // when the copy fails, and adds a close failure to the original
                            // exception as suppressed.
                            kotlin.io.ByteStreamsKt.copyTo((InputStream) ((FileInputStream) inputStream), (OutputStream) compress, 20480);
                        } catch (Throwable e) {
                            th2 = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(inputStream, th2);
                        }
                        compress.flush();
                        if (!z) {
                            ZipOutputStream zipOutputStream3 = (ZipOutputStream) (!(compress instanceof ZipOutputStream) ? null : compress);
                            if (zipOutputStream3 != null) {
                                // Each entry must be closed before the next putNextEntry.
                                zipOutputStream3.closeEntry();
                            }
                        }
                    }
                    
                } catch (Throwable e) {
                    th = e;
                    throw e;
                } finally {
                    // Closing the outer stream writes the ZIP or GZIP trailer and closes the file;
                    // a failure here also turns into false.
                    CloseableKt.closeFinally(outputStream, th);
                }
                return true;
            } catch (IOException e2) {
                HamsterLog.INSTANCE
                        .error("ZipUtil", "outputPath: ".concat(String.valueOf(outputPath)), (Throwable) e2);
                return false;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static boolean zipFilesDefaults(
            ZipUtil zipUtil, List list, String str, boolean z, int i, Object obj) {
        return zipUtil.zipFiles(list, str, (i & 4) != 0 ? false : z);
    }

    /**
     * Drops missing files and converts the rest to absolute paths; zipPaths checks existence
     * again.
     */
    public final boolean zipFiles(List<? extends File> allFiles, String outputPath, boolean z) {
        Intrinsics.checkNotNullParameter(allFiles, "allFiles");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        List<File> existingFiles = new ArrayList<>();
        for (File file : allFiles) {
            if (file.exists()) {
                existingFiles.add(file);
            }
        }
        // collectionSizeOrDefault returns the exact size of a collection, so the list is sized
        // once.
        Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(existingFiles, 10));
        for (File file : existingFiles) {
            arrayList.add(file.getAbsolutePath());
        }
        return zipPaths((List) arrayList, outputPath, z);
    }

    public static boolean zipDirectoryDefaults(
            ZipUtil zipUtil, String str, String str2, boolean z, int i, Object obj) {
        // Same mask rule as zipPathsDefaults: bit 4 forces a ZIP.
        if ((i & 4) != 0) {
            z = false;
        }
        return zipUtil.zipDirectory(str, str2, z);
    }

    /**
     * Only direct children that are regular files are archived; subdirectories are skipped, not
     * searched.
     */
    public final boolean zipDirectory(String dir, String outputPath, boolean z) {
        Intrinsics.checkNotNullParameter(dir, "dir");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        File[] listFiles = new File(dir).listFiles();
        // listFiles returns null for a missing path or a non-directory, so this throws instead of
        // returning false.
        Intrinsics.checkNotNullExpressionValue(listFiles, "listFiles");
        // Keeps existing regular files of the directory and passes on their absolute paths.
        return zipPaths(kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.filter(kotlin.collections.ArraysKt.asSequence(listFiles),
                file -> ((File) file).exists()),
                file -> ((File) file).isFile()),
                file -> ((File) file).getAbsolutePath())), outputPath, z);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and is not applied when the program runs, so the original
        // Throwable is thrown as it is; the RuntimeException return type lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }
}
