/*
 * Packs a single file into a new zip archive. zipFileToPath opens the destination and hands the
 * stream to addFileToZip, which copies the file in as one entry; zipFileToPath then closes the
 * archive. Both methods turn a failure into a logged error and a false result instead of throwing.
 */
package com.ixtefen.android.ocha.framework.utils;

import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.io.CloseableKt;

public final class ZipUtils {
    public static final ZipUtils INSTANCE = new ZipUtils();

    private ZipUtils() {
    }

    public final boolean zipFileToPath(File sourceFile, String destZipFilePath) {
        try {
            // append is false, so an existing file at the destination path is truncated and
            // overwritten rather than extended.
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(destZipFilePath, false));
            boolean added;
            try {
                added = INSTANCE.addFileToZip(sourceFile, zipOutputStream);
            } catch (Throwable th2) {
                CloseableKt.closeFinally(zipOutputStream, th2);
                throw th2;
            }
            // Closing the ZipOutputStream finishes the open entry and writes the archive
            // directory; a failure there lands in the outer catch and yields false.
            CloseableKt.closeFinally(zipOutputStream, null);
            return added;
        } catch (Throwable th) {
            StringBuilder sb = new StringBuilder();
            sb.append("zip file error. msg=");
            sb.append(th.getMessage());
            sb.append('.');
            AppLogger.error(sb.toString());
            return false;
        }
    }

    public final boolean addFileToZip(File file, ZipOutputStream zos) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                FileInputStream fileInputStream2 = fileInputStream;
                // The entry is named by the file name alone, so the source directory path is not
                // stored in the archive.
                zos.putNextEntry(new ZipEntry(file.getName()));
                byte[] bArr = new byte[4096];
                // Copies in 4096-byte chunks until read signals end of stream; a 10,000-byte file
                // goes in as 4096, 4096 and 1808 bytes.
                while (true) {
                    int read = fileInputStream2.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    zos.write(bArr, 0, read);
                }
                zos.flush();
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileInputStream, null);
            return true;
        } catch (Throwable th2) {
            StringBuilder sb = new StringBuilder();
            sb.append("zip file error. msg=");
            sb.append(th2.getMessage());
            sb.append('.');
            AppLogger.error(sb.toString());
            return false;
        }
    }
}
