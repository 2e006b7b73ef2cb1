/*
 * Checks SlaveProtocol against its own decode. The frames it builds carry a little-endian length
 * prefix and flag bits, decode turns the bytes after the prefix back into a Packet, and malformed
 * input throws IllegalArgumentException. One codec instance, built on the HostTcpClient singleton,
 * serves all three tests. SESSION_KEY is the key for the session-encrypted frames.
 */
package com.ixtefen.android.ocha.framework.service.host.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountInfo;
import com.ixtefen.android.ocha.framework.service.host.tcp.HostTcpClient;
import com.ixtefen.android.ocha.framework.service.host.tcp.SlaveProtocol;
import com.ixtefen.android.ocha.framework.utils.crypto.AesCipher;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * LAN host framing: what the slave's SlaveProtocol encodes, the codec decodes, as the
 * host session does with the bytes after the 4-byte length prefix.
 */
public class PacketCodecTest {
    /**
     * 16 characters of UTF-8 text give 16 bytes, the AES-128 key length.
     */
    private static final byte[] SESSION_KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    private final SlaveProtocol codec = new SlaveProtocol(HostTcpClient.getInstance(), new Gson());

    /**
     * Drops the 4-byte length prefix, because decode takes the frame starting at the byte after
     * it.
     */
    private static byte[] afterPrefix(byte[] frame) {
        return Arrays.copyOfRange(frame, 4, frame.length);
    }

    @Test
    public void sessionKeyFrameRoundTrips() throws Exception {
        byte[] frame = codec.buildGetCartDetails(42L, new long[] {7L, 8L}, SESSION_KEY);

        // Both fields are read little-endian. The int at offset 0 is the length of everything
        // after the prefix, and the int at offset 8 is the header size.
        ByteBuffer buf = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(frame.length - 4, buf.getInt(0));
        // Byte 7 holds the flags: bits 0-1 give the encryption type and bits 2-3 the body format.
        // For example, flags 0x09 give 0x09 & 0x03 = 1 and (0x09 & 0x0C) >> 2 = 2.
        int flags = frame[7];
        assertEquals(EncryptionType.AES.getId(), flags & 0x03);
        assertEquals(BodyFormatType.JSON.getId(), (flags & 0x0C) >> 2);
        int headerSize = buf.getInt(8);
        // A header size that is a multiple of 16 matches AES block padding.
        assertEquals(0, headerSize % 16);
        // ISO-8859-1 maps each byte to one char, so a plaintext body key would appear in the
        // string. Its absence shows the body is encrypted too.
        assertFalse(new String(frame, StandardCharsets.ISO_8859_1).contains("cart_ids"));

        Packet packet = codec.decode(afterPrefix(frame), SESSION_KEY);
        assertEquals(42L, packet.getHeader().getRequestId());
        assertEquals(CommandCodes.CART_DETAIL_REQUEST.getId(), packet.getHeader().getCommand());
        assertEquals(EncryptionType.AES.getId(), packet.getEncryptionType());
        assertEquals("{\"cart_ids\":[7,8]}", packet.getBody());
    }

    @Test
    public void loginPrepareIsFramedPlainWithAccountInfoUnderTheRandomKey() throws Exception {
        byte[] randomKey = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        AccountInfo account = new AccountInfo();
        account.setShopId(900L);
        account.setUsername("owner");

        // decode is given no key and still succeeds, because this frame's encryption type is NONE.
        Packet packet = codec.decode(afterPrefix(codec.buildLoginPrepareRequest(5L, account, randomKey)), null);

        assertEquals(EncryptionType.NONE.getId(), packet.getEncryptionType());
        assertEquals(CommandCodes.LOGIN_PREPARE_REQUEST.getId(), packet.getHeader().getCommand());
        JsonObject body = new Gson().fromJson(packet.getBody(), JsonObject.class);
        // The random key travels Base64-encoded in the clear. The account info is AES-encrypted
        // under that key and is decrypted below with a fresh AesCipher.
        assertArrayEquals(randomKey, Base64.getDecoder().decode(body.get("random_key").getAsString()));
        AesCipher cipher = new AesCipher();
        cipher.setKey(randomKey);
        String info = new String(cipher.decrypt(Base64.getDecoder().decode(body.get("encrypted_info").getAsString())),
                StandardCharsets.UTF_8);
        AccountInfo decoded = new Gson().fromJson(info, AccountInfo.class);
        // The two objects are compared through Gson's JSON, so every serialized field must match,
        // not only the two that were set.
        assertEquals(new Gson().toJson(account), new Gson().toJson(decoded));
    }

    @Test
    public void shortOrCorruptFramesAreRejected() throws Exception {
        try {
            // Five bytes cannot hold the fixed header, which reaches at least 8 bytes, since the
            // header-size int sits at offset 4 after the prefix.
            codec.decode(new byte[5], SESSION_KEY);
            fail("a frame shorter than the fixed header was accepted");
        } catch (IllegalArgumentException expected) {
        }
        byte[] body = afterPrefix(codec.buildGetCartSummaries(1L, SESSION_KEY));
        // Offset 4 after the prefix is the header-size field (frame offset 8). Setting it to the
        // whole body length, plus the 8 bytes before the header, runs past the end, so decode must
        // reject it.
        ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).putInt(4, body.length);
        try {
            codec.decode(body, SESSION_KEY);
            fail("a header size beyond the frame was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
