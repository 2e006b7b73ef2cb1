package com.ixtefen.receiptprintservice.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a print job's data from its stream; a read failure gives what was read so far. */
public abstract class StreamReader {
    protected boolean compatible;

    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }

    public abstract byte[] read(InputStream inputStream);

    /**
     * Reads to the end of the stream and always closes it, so callers must not use the stream
     * again. An IOException during the read ends the loop, and the bytes read so far are returned,
     * which may be none.
     */
    protected static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This only sets the chunk size; the result grows with the stream.
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the first n bytes of the buffer are new on each pass.
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The close in finally runs on both success and failure. A failure to close is
            // ignored, so the bytes already read still come back.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return out.toByteArray();
    }
}
