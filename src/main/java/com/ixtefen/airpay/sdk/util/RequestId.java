/*
 * Wraps an int used to pair a request with its result. Equality compares only the stored value.
 * The no-argument constructor draws the value from a random UUID, and the int constructor restores
 * a value received back.
 */
package com.ixtefen.airpay.sdk.util;

import java.util.UUID;

public class RequestId {
    private int value;

    public RequestId() {
        this.value = generateId();
    }

    public RequestId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof RequestId)) {
            return false;
        }

        return ((RequestId) obj).value == this.value;
    }

    private static int generateId() {
        UUID uuid = java.util.UUID.randomUUID();
        // XORs the UUID's high 64 bits with only its low 16 bits, and the cast then keeps the low
        // 32 bits of the result. A negative result is then negated.
        int requestId = (int) (uuid.getMostSignificantBits() ^ (uuid.getLeastSignificantBits() & 0xFFFF));
        if (requestId < 0) {
            requestId = -requestId;
        }
        return requestId;
    }
}
