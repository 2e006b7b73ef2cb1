package com.ixtefen.receiptprintservice.printer;

import java.io.ByteArrayOutputStream;

/** Joins pieces of printer data in order. */
public final class PrintPipeline {
    private final ByteSource[] sources;

    private PrintPipeline(ByteSource[] sources) {
        this.sources = sources;
    }

    public static PrintPipeline of(ByteSource... sources) {
        // The varargs array is stored as passed; a null element makes toBytes throw.
        return new PrintPipeline(sources);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ByteSource source : sources) {
            // Pieces are appended in the order given; an empty piece adds nothing.
            byte[] bytes = source.toBytes();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
