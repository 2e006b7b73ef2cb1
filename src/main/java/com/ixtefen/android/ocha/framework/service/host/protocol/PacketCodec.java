/*
 * Builds and parses binary packets made of a fixed 8-byte header (2-byte type, reserved byte,
 * flags byte, 4-byte header-body length), then a Gson-serialized PacketHeader, then a JSON body.
 * The header and body can each be encrypted with an AesCipher built from a caller-supplied key.
 * encode serializes a payload and passes the bytes to encodeBytes, which also puts a 4-byte
 * total-length prefix in front. decode expects a buffer that starts at the type field, so that
 * prefix must already be removed. Subclasses keep a session key and IV through the protected
 * accessors.
 */
package com.ixtefen.android.ocha.framework.service.host.protocol;

import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.service.host.session.util.ByteUtils;
import com.ixtefen.android.ocha.framework.utils.crypto.AesCipher;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 数据包编码器
 *
 */
public abstract class PacketCodec {

  /**
   * 构造编码器
   */
  public PacketCodec(Gson gson) {
    mGson = gson;
    version = VERSION;
    cipher = new AesCipher();
  }

  public final Gson getGson() {
    return mGson;
  }

  private final int version;

  protected final int getVersion() {
    return version;
  }

  /**
   * 数据包版本号
   */
  private static final int VERSION = 1;

  /**
   * JSON序列化器
   */
  private final Gson mGson;

  private final AesCipher cipher;

  private byte[] sessionKey;

  protected final void setSessionKey(byte[] key) {
    this.sessionKey = key;
  }

  protected final byte[] getSessionKey() {
    return this.sessionKey;
  }

  private byte[] sessionIv;

  protected final void setSessionIv(byte[] iv) {
    this.sessionIv = iv;
  }

  protected final byte[] getSessionIv() {
    return this.sessionIv;
  }

  /**
   * 类型字段长度
   */
  private static final int LENGTH_FIELD_SIZE = 2;

  /**
   * 标志位字段长度
   */
  private static final int FLAGS_SIZE = 1;

  /**
   * 预留字段长度
   */
  private static final int RESERVED_SIZE = 1;

  /**
   * 头部长度字段长度
   */
  private static final int SEQUENCE_SIZE = 4;

  /**
   * 数据包头总长度
   */
  private static final int HEADER_SIZE =
      LENGTH_FIELD_SIZE + RESERVED_SIZE + FLAGS_SIZE + SEQUENCE_SIZE;

  protected final int getHeaderLength() {
    return HEADER_SIZE;
  }

  /**
   * 包总长度的前缀长度
   */
  private static final int PREFIX_SIZE = 4;

  protected final Packet decode(byte[] packetBuf, byte[] key) throws Exception {
    // The buffer must hold at least the 8 fixed bytes (2 type + 1 reserved + 1 flags + 4 header
    // length), so null or shorter input is rejected before any read.
    if (packetBuf == null || packetBuf.length < HEADER_SIZE) {
      throw new IllegalArgumentException("packet too short");
    }
    Packet packet = new Packet();
    // 读取类型字段
    packet.setType(ByteUtils.Companion.readInt(packetBuf, 0, LENGTH_FIELD_SIZE));
    // 读取标志位字段（位于预留字段之后）
    int flags = ByteUtils.Companion.readInt(packetBuf, LENGTH_FIELD_SIZE + RESERVED_SIZE, FLAGS_SIZE);
    // Bits 0–1 carry the encryption type and bits 2–3 the body format; e.g. flags 0x05 gives
    // encryption 1 and format 1.
    packet.setEncryptionType(flags & 0x03);
    packet.setBodyFormatType((flags & 0x0C) >> 2);
    int reading = LENGTH_FIELD_SIZE + RESERVED_SIZE + FLAGS_SIZE;
    // 读取头部长度字段
    int headerSize = ByteUtils.Companion.readInt$default(ByteUtils.Companion, packetBuf, reading, 0, 4, null);
    // reading is now 8, where the header body begins.
    reading += SEQUENCE_SIZE;
    // Rejects a negative length or one running past the buffer, so the header slice stays in
    // bounds; the body is whatever follows and may be empty.
    if (headerSize < 0 || headerSize > packetBuf.length - reading) {
      throw new IllegalArgumentException("invalid header size: " + headerSize);
    }
    // 判断是否加密
    if (packet.getEncryptionType() == EncryptionType.NONE.getId() || key == null) {
      // 未加密
      try {
        // This branch also runs when the flags say encrypted but no key was given, and the bytes
        // are then decoded as UTF-8 as they are. Only IllegalStateException from Gson is caught
        // and logged, leaving the header unset; other exceptions propagate.
        packet.setHeader(mGson.fromJson(new String(packetBuf, reading, headerSize, StandardCharsets.UTF_8),
            PacketHeader.class));
      } catch (IllegalStateException ex) {
        // 解析头参数错误
        AppLogger.log(
            "unexpected json string-" + new String(packetBuf, reading, headerSize,
                StandardCharsets.UTF_8) + " when decode with key-" + key + ", " + ex.getMessage());
      }
      reading += headerSize;
      // Every byte after the header is the body; with none left the body is an empty string.
      int bodySize = packetBuf.length - reading;
      String obj = new String(packetBuf, reading, bodySize, StandardCharsets.UTF_8);
      packet.setBody(obj);
    } else {
      // 构造加密器
      AesCipher cipher = createCipher(key);
      // 解密头参数
      byte[] headerBytes = cipher.decrypt(packetBuf, reading, headerSize);
      try {
        // Header and body are decrypted as two separate calls on one cipher, mirroring
        // encodeBytes, which encrypts each part on its own.
        packet.setHeader(mGson.fromJson(new String(headerBytes, StandardCharsets.UTF_8), PacketHeader.class));
      } catch (IllegalStateException ex) {
        // 解析头参数错误
        AppLogger.log(
            "unexpected json string-" + new String(headerBytes, StandardCharsets.UTF_8)
                + " when decode with key-" + key + ", " + ex.getMessage());
      }
      // 解密数据正文
      reading += headerSize;
      int bodySize = packetBuf.length - reading;
      byte[] body = cipher.decrypt(packetBuf, reading, bodySize);
      String obj = new String(body, StandardCharsets.UTF_8);
      packet.setBody(obj);
    }
    return packet;
  }

  /**
   * 编码数据包
   *
   * @param seqX 请求序号
   * @param payload 载荷结构体
   * @return 编码后的数据
   */
  public byte[] encode(long seqX, int type, int serviceCode, Object payload,
      byte[] encryptKey) {
    // The payload goes through the same Gson instance as the header, which is why the body format
    // written is always JSON.
    String json = mGson.toJson(payload);
    byte[] jsonBodyBytes = json.getBytes(StandardCharsets.UTF_8);
    return encodeBytes(seqX, type, serviceCode, jsonBodyBytes, encryptKey);
  }

  protected final byte[] encodeBytes(long seqX, int type, int serviceCode,
      byte[] jsonBodyBytes, byte[] encryptKey) {
    try {
      // 构造数据包头部
      PacketHeader headerBody = new PacketHeader();
      headerBody.setSequence(seqX);
      headerBody.setServiceCode(serviceCode);
      // Server time in seconds, narrowed to int.
      headerBody.setTimestamp((int) TimeUtils.getServerTimeSeconds());
      String headerBodyJson = mGson.toJson(headerBody);
      byte[] headerBodyBytes = headerBodyJson.getBytes(StandardCharsets.UTF_8);
      int encryptBit;
      int encodingBit;
      // A non-null key encrypts both parts, so the length fields written below count encrypted
      // bytes rather than JSON bytes.
      if (encryptKey != null) {
        // 加密
        encryptBit = EncryptionType.AES.getId();
        encodingBit = BodyFormatType.JSON.getId();
        AesCipher cipher = createCipher(encryptKey);
        jsonBodyBytes = cipher.encrypt(jsonBodyBytes);
        headerBodyBytes = cipher.encrypt(headerBodyBytes);
      } else {
        // 不加密
        encryptBit = EncryptionType.NONE.getId();
        encodingBit = BodyFormatType.JSON.getId();
      }
      // Places the two ids at the bit positions that decode reads back with the masks 0x03 and
      // 0x0C.
      int flags = encryptBit | (encodingBit << 2);
      int rsv = 0;
      // E.g. a 40-byte header and a 100-byte body give 4 + 8 + 40 + 100 = 152 bytes, and the
      // prefix then stores 148, the length without itself.
      byte[] packet = new byte[PREFIX_SIZE + HEADER_SIZE + headerBodyBytes.length
          + jsonBodyBytes.length];
      int index = 0;

      // 写入总长度字段
      byte[] headerSize = ByteUtils.Companion.toBytes(packet.length - PREFIX_SIZE);
      for (int n = 0; n < 4; n++) {
        packet[index++] = headerSize[n];
      }
      // 写入类型字段
      byte[] typeBytes = ByteUtils.Companion.toBytes(type);
      // Only the first two bytes that ByteUtils returns for type are written, filling the 2-byte
      // type field.
      for (int n = 0; n < 2; n++) {
        packet[index++] = typeBytes[n];
      }
      // 写入预留字段与标志位字段
      byte[] flagsBytes = ByteUtils.Companion.toBytes(flags);
      // The reserved byte comes before flags, which is why decode reads flags at offset 3.
      packet[index++] = (byte) rsv;
      packet[index++] = flagsBytes[0];

      // 写入数据包头部长度
      byte[] headerBodySize = ByteUtils.Companion.toBytes(headerBodyBytes.length);
      for (int n = 0; n < 4; n++) {
        packet[index++] = headerBodySize[n];
      }

      // 写入数据包头部
      for (byte headerBodyByte : headerBodyBytes) {
        packet[index++] = headerBodyByte;
      }

      // 写入数据包正文
      for (byte bodyByte : jsonBodyBytes) {
        packet[index++] = bodyByte;
      }
      return packet;
    } catch (Throwable thrown) {
      // Any failure, including checked exceptions from the cipher, is rethrown unchanged; the
      // throw keyword only satisfies the compiler, since sneakyThrow never returns.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * 判断是否初始化了sessionKey
   */
  public final boolean hasSessionKey() {
    // False for a null key and for a zero-length key alike.
    return !(this.sessionKey == null || this.sessionKey.length == 0);
  }

  /**
   * 根据密钥构造加密器
   */
  protected final AesCipher createCipher(byte[] key) throws Exception {
    // Each call builds a fresh cipher, so no cipher state carries over from one packet to the
    // next.
    AesCipher cipher = new AesCipher();
    cipher.setKey(key);
    return cipher;
  }

  /**
   * 不经声明地重新抛出受检异常
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original Throwable is thrown without wrapping
    // and without a throws clause at the call site.
    throw (T) thrown;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * Holds no members; the public constructor taking a marker only delegates to the private one.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
