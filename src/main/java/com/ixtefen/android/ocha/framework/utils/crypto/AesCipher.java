package com.ixtefen.android.ocha.framework.utils.crypto;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for the LAN packets. The key is the session key (16, 24 or 32 bytes)
 * and the IV is its first 16 bytes, so both ends need only the key.
 */
public class AesCipher {
    /**
     * A new Cipher is built on every call, because a Cipher holds mode and IV state between init
     * and doFinal. PKCS5 always pads, so 20 bytes encrypt to 32 and 16 bytes also encrypt to 32.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;

    /**
     * This must be called before encrypt or decrypt. Until then keySpec is null and Cipher.init
     * throws.
     */
    public void setKey(byte[] key) {
        keySpec = new SecretKeySpec(key, "AES");
        // copyOf takes the first 16 key bytes as the IV, so both ends derive the same IV from the
        // same key. For a 32-byte key, bytes 0 to 15 serve as both IV and the first half of the
        // key.
        ivSpec = new IvParameterSpec(Arrays.copyOf(key, 16));
    }

    public byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return decrypt(data, 0, data.length);
    }

    /**
     * length must be a positive multiple of 16, or doFinal throws. It also throws when the padding
     * of the last block does not check out.
     */
    public byte[] decrypt(byte[] data, int offset, int length) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(data, offset, length);
    }
}
