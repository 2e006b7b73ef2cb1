package com.ixtefen.android.ocha.framework.service.setting.model;

/**
 * Purpose code sent with a phone OTP.
 */
public enum OTPPurpose {
    /**
     * Send getCode(), not ordinal(). The ordinals start at 0, while the codes start at 1.
     */
    VERIFY_OLD_PHONE(1),
    VERIFY_NEW_PHONE(2);

    private final int code;

    OTPPurpose(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
