package com.ixtefen.android.ocha.framework.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a locally picked image file and returns its bytes in base64 (no line breaks), as sent
 * inline with item and receipt-logo uploads; "" when the file cannot be read.
 */
public final class ImageEncoder {

    private ImageEncoder() {
    }

    public static String encodeBase64(String path) {
        try {
            // Reads the whole file into memory, and base64 then adds about a third to its size.
            return CryptoUtils.toBase64(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException | RuntimeException e) {
            // A missing or unreadable file and a null path all give an empty string.
            return "";
        }
    }

    /**
     * Same result as encodeBase64.
     */
    public static String encodeToBase64(String path) {
        return encodeBase64(path);
    }
}
