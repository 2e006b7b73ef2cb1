/*
 * Base of the reply models, whose subclasses add their own fields; callers check isSuccess before
 * trusting those fields.
 */
package com.ixtefen.android.ocha.domain.interactor.sync;

import com.google.gson.annotations.SerializedName;

/**
 * Common envelope of every server and host reply: errorCode 0 means success.
 */
public class BaseResponse {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("error_message")
    public String errorMessage;

    @SerializedName("reason")
    public String reason;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    /**
     * Sets code and message together; reason is left as it was.
     */
    public void setResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
