/*
 * Gson model of one pop notification: a primary title, message and link text, a secondary set of
 * the same, a URL, and the shop id, merchant id and version.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

import com.google.gson.annotations.SerializedName;

/**
 * One pop-up notification; id is its notification type, and the ids and version are sent back when it is acknowledged.
 */
public class PopNotification {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("link_text")
    public String linkText;
    @SerializedName("secondary_title")
    public String secondaryTitle;
    @SerializedName("secondary_message")
    public String secondaryMessage;
    @SerializedName("secondary_link_text")
    public String secondaryLinkText;
    /**
     * shopId, merchantId and version have no getters; PopNotificationInteractorImpl reads them as
     * public fields to build the acknowledgement.
     */
    @SerializedName("shop_id")
    public int shopId;
    @SerializedName("merchant_id")
    public int merchantId;
    @SerializedName("version")
    public long version;
    @SerializedName("url")
    public String url;

    /**
     * Getters return the fields as Gson filled them; strings absent from the JSON come back null
     * and numbers zero.
     */
    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getLinkText() { return linkText; }
    public String getSecondaryTitle() { return secondaryTitle; }
    public String getSecondaryMessage() { return secondaryMessage; }
    public String getSecondaryLinkText() { return secondaryLinkText; }
    public String getUrl() { return url; }
}
