/*
 * Holds one shared Companion instance, reached as Companion or as converter. It owns a lock, a
 * single-thread packet executor and helpers for the little-endian integer fields of the framing.
 * ByteConverter only forwards to JsonHelper's shared Gson.
 */
package com.ixtefen.android.ocha.framework.service.host.session.util;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.framework.service.host.session.executor.ServerExecutor;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Little-endian integer fields of the LAN framing, plus the lock and executor shared by the host
 * sessions.
 */
public final class ByteUtils {
    public static final Companion Companion = new Companion();
    public static final Companion converter = Companion;

    private ByteUtils() {
    }

    public static final class ByteConverter {
        private ByteConverter() {
        }

        public static Gson getGson() {
            return JsonHelper.Companion.getGson();
        }
    }

    public static final class Companion {
        private final ReentrantLock lock = new ReentrantLock();
        private final ServerExecutor executor = new ServerExecutor();

        private Companion() {
        }

        public ReentrantLock getLock() {
            return lock;
        }

        public ServerExecutor getExecutor() {
            return executor;
        }

        /** Reads size bytes (at most 4) at offset as a little-endian unsigned number. */
        public int readInt(byte[] buf, int offset, int size) {
            int value = 0;
            // Walks from the highest byte down, shifting the value left each step. Bytes 34 12 00
            // 00 with size 4 give 0x1234, 4660. With size 4, a last byte of 0x80 or more makes the
            // int negative.
            for (int i = size - 1; i >= 0; i--) {
                value = (value << 8) | (buf[offset + i] & 0xFF);
            }
            return value;
        }

        /** Kotlin default-argument form: bit 2 of mask defaults size to 4, bit 1 offset to 0. */
        public int readInt$default(Companion self, byte[] buf, int offset, int size, int mask, Object marker) {
            // Mask 6 uses both defaults and gives readInt(buf, 0, 4); mask 0 passes offset and
            // size through.
            if ((mask & 2) != 0) {
                offset = 0;
            }
            if ((mask & 4) != 0) {
                size = 4;
            }
            return self.readInt(buf, offset, size);
        }

        public int readLength$default(Companion self, byte[] buf, int offset, int size, int mask, Object marker) {
            return readInt$default(self, buf, offset, size, mask, marker);
        }

        public int toIntDefault(Companion self, byte[] buf, int offset, int size, int mask, Object marker) {
            return readInt$default(self, buf, offset, size, mask, marker);
        }

        /** The four bytes of value, least significant first. */
        public byte[] toBytes(int value) {
            // 0x01020304 becomes bytes 04 03 02 01, which readInt(..., 0, 4) turns back into the
            // same value.
            return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
        }

        public String toBitString(byte[] buf) {
            StringBuilder sb = new StringBuilder();
            for (byte b : buf) {
                // Masking with 0xFF keeps a negative byte to 8 binary digits. Without it,
                // toBinaryString would give 32 digits and substring would throw. Each byte is
                // left-padded to 8 digits, so 5 becomes 00000101.
                String bits = Integer.toBinaryString(b & 0xFF);
                sb.append("00000000".substring(bits.length())).append(bits).append(' ');
            }
            return sb.toString().trim();
        }
    }
}
