package com.ixtefen.receiptprintservice.printer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The stream is a run of frames, each a 4-byte big-endian length and that many bytes; the frames'
 * payloads are joined. When compatible, data that is not framed is taken raw.
 */
public class FramedStreamReader extends StreamReader {
    @Override
    public byte[] read(InputStream inputStream) {
        byte[] data = readAll(inputStream);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        // A frame needs its 4 length bytes; fewer remaining bytes are left as trailing data.
        while (pos + 4 <= data.length) {
            // Big-endian: bytes 00 00 01 02 give 258.
            int len = ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16) | ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
            // A length with the top bit set reads negative; a negative or overrunning length stops
            // parsing: compatible returns the whole input raw, otherwise only the frames before
            // it.
            if (len < 0 || pos + 4 + len > data.length) {
                return compatible ? data : out.toByteArray();
            }
            out.write(data, pos + 4, len);
            pos += 4 + len;
        }
        // Bytes after the last whole frame make compatible return the raw input; otherwise they
        // are dropped. Empty input gives an empty result.
        if (pos != data.length && compatible) {
            return data;
        }
        return out.toByteArray();
    }
}
