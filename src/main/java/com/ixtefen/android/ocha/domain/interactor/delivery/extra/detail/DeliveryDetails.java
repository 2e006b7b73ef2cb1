/*
 * Gson data holder for the delivery block of an order pack, mapping JSON keys to package-private
 * fields through @SerializedName. OrderSummary reads it through its attached pack. The only
 * mutation exposed is setDeliveryStatus, which OrderSummary forwards to. Time getters come in two
 * forms: the raw stored values and those values multiplied by 1000.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class DeliveryDetails extends SyncEntity {

    @SerializedName("uid")
    long uid;
    @SerializedName("device_id")
    long deviceId;
    @SerializedName("client_time")
    long clientTime;

    @SerializedName("provider")
    int provider;
    @SerializedName("provider_reference")
    String providerReference;
    @SerializedName("provider_reference_2")
    String providerReferenceCode;
    /**
     * status and delivery_status are separate JSON keys; only deliveryStatus has accessors here.
     */
    @SerializedName("status")
    int status;
    @SerializedName("shipper_name")
    String shipperName;
    @SerializedName("shipper_contact_number")
    String shipperContactNumber;
    @SerializedName("customer_name")
    String customerName;
    @SerializedName("customer_distance")
    String customerDistance;
    @SerializedName("customer_address")
    String customerAddress;
    @SerializedName("customer_phone")
    String customerPhone;
    @SerializedName("delivery_time")
    long deliveryTime;
    @SerializedName("pickup_time")
    long pickupTime;
    @SerializedName("cancellation_time")
    long cancellationTime;
    @SerializedName("allow_cancel")
    boolean allowCancel;
    @SerializedName("confirmation_deadline")
    long confirmationDeadline;
    @SerializedName("provider_note")
    String providerNote;
    @SerializedName("customer_note")
    String customerNote;
    @SerializedName("note")
    String note;
    @SerializedName("delivery_status")
    int deliveryStatus;

    public String getProviderReferenceCode() {
        return providerReferenceCode;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    /**
     * Changes the instance held by the pack, so a status set through
     * OrderSummary.setDeliveryStatus is seen by anything else reading the same pack.
     */
    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * Multiplies the stored value by 1000 in long arithmetic, e.g. 1700000000 becomes
     * 1700000000000.
     */
    public long getPickupTimeMillis() {
        return pickupTime * 1000;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getPhone() {
        return customerPhone;
    }

    public String getProviderNote() {
        return providerNote;
    }

    public String getCustomerNote() {
        return customerNote;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Same scaling as getPickupTimeMillis; OrderSummary.getDeliveryTime returns this scaled form,
     * not the raw getDeliveryTime value.
     */
    public long getDeliveryTimeMillis() {
        return deliveryTime * 1000;
    }

    public long getPickupTime() {
        return pickupTime;
    }
}
