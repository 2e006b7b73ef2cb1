package com.ixtefen.receiptprintservice.printer;

import java.io.InputStream;

/** The stream is the printer data as it is. */
public class RawStreamReader extends StreamReader {
    /**
     * Returns the stream's bytes unchanged; readAll also closes the stream.
     */
    @Override
    public byte[] read(InputStream inputStream) {
        return readAll(inputStream);
    }
}
