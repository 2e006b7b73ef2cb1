/*
 * Gson model for the extra_foody block of an order pack, filled by reflection into private fields
 * that have no accessors here. The customer_receipt object is parsed into the nested Subtotals
 * type.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class FoodyDetails extends SyncEntity {

    @SerializedName("uid") private long uid;
    @SerializedName("device_id") private long deviceId;
    @SerializedName("client_time") private long clientTime;

    @SerializedName("fd_order_id") private long fdOrderId;
    @SerializedName("fd_serial") private String fdSerial;
    @SerializedName("fd_vat_status") private int fdVatStatus;
    @SerializedName("fd_vat_tax_number") private String fdVatTaxNumber;
    @SerializedName("fd_vat_company_name") private String fdVatCompanyName;
    @SerializedName("fd_vat_address") private String fdVatAddress;
    @SerializedName("customer_receipt") private Subtotals customerReceipt;

    @SerializedName("status") private int status;

    /**
     * Implements Serializable itself; its subtotal_total list is declared with Object elements, so
     * Gson chooses each element's Java type from the JSON value itself.
     */
    public static final class Subtotals implements Serializable {
        @SerializedName("subtotal_total")
        private List<Object> subTotalTotal;
    }

}
