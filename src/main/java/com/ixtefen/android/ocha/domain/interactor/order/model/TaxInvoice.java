/*
 * Tax invoice record exchanged by Gson and synced through SyncEntity. A new instance stamps its
 * client time and starts the customer fields as empty strings, and updateFrom folds a server copy
 * into this one.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

public class TaxInvoice extends SyncEntity {
    @SerializedName("order_cid")
    public String orderId;

    @SerializedName("tax_invoice_no")
    public String taxInvoiceNo;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("client_time")
    public long clientTime;

    /**
     * Carries no SerializedName, so Gson uses the field name itself as the key.
     */
    public boolean originalCopy = false;

    @SerializedName("shop_register_no")
    public String shopRegisterNo;

    @SerializedName("shop_tax_id")
    public String shopTaxId;

    @SerializedName("customer_address")
    public String customerAddress;

    @SerializedName("customer_name")
    public String customerName;

    @SerializedName("customer_tax_id")
    public String customerTaxId;

    @SerializedName("customer_branch")
    public String customerBranch;

    @SerializedName("order_payment_cid")
    public String orderPaymentId;

    @SerializedName("status")
    public int status;

    public TaxInvoice() {
        // Stamped from TimeUtils.getServerTimeSeconds at construction; Gson overwrites it when the
        // JSON it reads has client_time.
        this.clientTime = TimeUtils.getServerTimeSeconds();
        // Customer fields start non-null for invoices built in code; JSON values replace them on
        // read.
        this.customerAddress = "";
        this.customerName = "";
        this.customerTaxId = "";
        this.customerBranch = "";
    }

    public void updateFrom(final TaxInvoice newOne) {
        // A null source leaves this invoice unchanged.
        if (newOne == null) {
            return;
        }
        // The SyncEntity merge runs first, then the invoice number is copied over; no other
        // invoice field is taken from newOne here.
        this.mergeServerResponse(newOne);
        // SELECTIVE WRITE-BACK
        this.taxInvoiceNo = newOne.taxInvoiceNo;
    }
}
