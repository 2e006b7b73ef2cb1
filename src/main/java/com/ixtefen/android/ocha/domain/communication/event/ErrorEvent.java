/*
 * Carries an integer error code as data plus a string of extra info. The codes are private
 * constants reachable only through the single static Companion instance, whose getters return them
 * and whose factory methods build ready events from them, so callers never touch the raw numbers.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class ErrorEvent extends BaseEvent<Integer> {

  public static final Companion Companion = new Companion();

  private static final int ERROR_CODE_1 = 1282;
  private static final int ERROR_CODE_2 = 1283;
  private static final int ERROR_CODE_3 = 1284;
  private static final int ERROR_CODE_4 = 1285;  // extra info
  private static final int ERROR_CODE_5 = 1286;

  private String extraInfo;

  /**
   * The int code is autoboxed to Integer for the inherited data field.
   */
  public ErrorEvent(int errorCode, String extraInfo) {
    super(errorCode);
    this.extraInfo = extraInfo;
  }

  /**
   * The private constructor limits Companion to the one instance held in the static field above.
   */
  public static final class Companion {

    private Companion() {
    }

    public final int getErrorCode1() {
      return ErrorEvent.ERROR_CODE_1;
    }

    public final int getErrorCode2() {
      return ErrorEvent.ERROR_CODE_2;
    }

    public final int getErrorCode3() {
      return ErrorEvent.ERROR_CODE_3;
    }

    public final int getErrorCode4() {
      return ErrorEvent.ERROR_CODE_4;
    }

    public final int getErrorCode5() {
      return ErrorEvent.ERROR_CODE_5;
    }

    /**
     * Each create method except the fourth passes an empty string as extra info; only code 4 takes
     * caller-supplied info.
     */
    public final ErrorEvent createErrorCode1() {
      return new ErrorEvent(getErrorCode1(), "");
    }

    public final ErrorEvent createErrorCode2() {
      return new ErrorEvent(getErrorCode2(), "");
    }

    public final ErrorEvent createErrorCode3() {
      return new ErrorEvent(getErrorCode3(), "");
    }

    public final ErrorEvent createErrorCode4WithInfo(String extraInfo) {
      return new ErrorEvent(getErrorCode4(), extraInfo);
    }

    public final ErrorEvent createErrorCode5() {
      return new ErrorEvent(getErrorCode5(), "");
    }
  }
}
