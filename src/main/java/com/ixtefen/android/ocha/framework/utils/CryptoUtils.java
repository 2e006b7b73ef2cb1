/*
 * Hashing, hex, Base64 and secure random helpers built on the JDK MessageDigest and SecureRandom
 * and Android Base64. Digests pass through toHex to become lowercase hex, so the salted helpers
 * chain string encoding, hashing and hex in one call, and fromHex reverses toHex.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.util.Base64;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class CryptoUtils {

  /**
   * MD5 digest
   *
   * @param bytes bytes to digest
   */
  public static byte[] md5(byte[] bytes) {
    MessageDigest md;
    try {
      // On a runtime without MD5 this returns null instead of throwing.
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
    md.update(bytes);
    return md.digest();
  }

  /**
   * 实现字符串生成md5，返回md5对应的16进制下的字符串
   */
  public static String md5HexOfString(String s) {
    // getBytes uses the platform default charset, so the digest depends on that encoding.
    return md5HexOfBytes(s.getBytes());
  }

  /**
   * 返回md5摘要的16进制字符串
   */
  public static String md5HexOfBytes(byte[] bytes) {
    byte[] digest = md5(bytes);
    return toHex(digest);
  }

  /**
   * 实现bytes[]根据16进制转换为字符串
   */
  public static String toHex(byte[] digest) {
    final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    // Each byte becomes two chars, so a 16-byte MD5 digest gives 32 chars and a 32-byte SHA-256
    // digest gives 64.
    char[] hex = new char[digest.length * 2];
    int i = 0;
    for (byte b : digest) {
      // The shift binds tighter than the mask, so this is (b >>> 4) & 0xf, and the mask drops the
      // sign-extended bits: byte 0xA7 gives 0xa here and 7 below, producing "a7".
      int unsignedByte = b >>> 4 & 0xf; // the first 4 bits
      hex[i++] = HEX_DIGITS[unsignedByte];
      unsignedByte = b & 0xf; // the last 4 bits
      hex[i++] = HEX_DIGITS[unsignedByte];
    }
    return new String(hex);
  }

  public static String toHexString(byte[] bytes) {
    return toHex(bytes);
  }

  public static byte[] hexStringToByteArray(String hexString) {
    return fromHex(hexString);
  }

  /**
   * A new random 16-byte session key.
   */
  public static byte[] generateKey() {
    return randomBytes();
  }

  /**
   * 实现预期一个字符串，长度为偶数，将其转成byte[]
   */
  public static byte[] fromHex(String hexString) {
    int len = hexString.length();
    // An odd length throws before any parsing, and an empty string yields an empty array. Because
    // the length is even, charAt(i + 1) stays in range.
    if (len % 2 != 0) {
      throw new IllegalArgumentException(
          "hexBinary needs to be even-length: " + hexString);
    }
    byte[] out = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      int h = hexDigitValue(hexString.charAt(i));
      int l = hexDigitValue(hexString.charAt(i + 1));
      if (h == -1 || l == -1) {
        throw new IllegalArgumentException(
            "contains illegal character for hexBinary: " + hexString);
      }
      // The high digit times 16 plus the low digit: "1F" gives 1 * 16 + 15 = 31.
      out[i / 2] = (byte) (h * 16 + l);
    }
    return out;
  }

  /**
   * 实现Sha256
   */
  public static byte[] sha256(String originalString) {
    MessageDigest mDigest;
    try {
      mDigest = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return null;
    }
    mDigest.update(originalString.getBytes());
    return mDigest.digest();
  }

  /**
   * 实现将bytes根据base64转换为string
   */
  public static String toBase64(byte[] bytes) {
    // NO_WRAP keeps the output on one line, and the DEFAULT decoding in fromBase64 accepts it.
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  /**
   * 实现将base64字符串转换为byte[]字节形式
   */
  public static byte[] fromBase64(String base64) {
    return Base64.decode(base64, Base64.DEFAULT);
  }

  /**
   * md5Hex 加盐后再做 sha256，返回16进制字符串
   */
  public static String saltedMd5(String source, String salt) {
    // The source becomes 32 MD5 hex chars, the salt is appended, and that string is SHA-256 hashed
    // and hex-encoded to 64 chars.
    return toHex(sha256(md5HexOfString(source) + salt));
  }

  /**
   * 实现带加盐saltedSha256
   */
  public static String saltedSha256(String source, String salt) {
    return toHex(sha256(source + salt));
  }

  /**
   * 实现输出16位随机的bytes
   */
  public static byte[] randomBytes() {
    return secureRandomBytes(16);
  }

  /**
   * 实现返回一个随机的Long数
   */
  public static long randomLong() {
    ByteBuffer byteBuffer = ByteBuffer.allocate(8);
    byteBuffer.put(secureRandomBytes(8));
    ((Buffer) byteBuffer).rewind();
    return byteBuffer.getLong();
  }

  /**
   * 实现返回一个随机16进制的hex数
   */
  public static String randomHex() {
    return toHex(secureRandomBytes(16));
  }

  /**
   * 实现getSecureRandomBytes
   */
  private static byte[] secureRandomBytes(int size) {
    SecureRandom random = new SecureRandom();
    byte[] bytes = new byte[size];
    random.nextBytes(bytes);
    return bytes;
  }

  /**
   * 返回16进制字符对应的数值，非法字符返回 -1
   */
  private static int hexDigitValue(char c) {
    if ('0' <= c && c <= '9') {
      return c - '0';
    } else if (('A' <= c) && c <= 'F') {
      return c - 'A' + 10;
    } else if (('a' <= c) && c <= 'f') {
      return c - 'a' + 10;
    } else {
      // Any char outside 0-9, A-F and a-f maps to -1, which fromHex turns into an exception.
      return -1;
    }
  }
}
