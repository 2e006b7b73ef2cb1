package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A message from the server shown after login, in one language.
 */
public class LoginMessage implements Serializable {
    /**
     * Each entry carries one language; a reply holds a list of these.
     */
    @SerializedName("language")
    public String language;
    @SerializedName("message")
    public String message;
}
