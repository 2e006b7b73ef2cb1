/*
 * Serializable Gson model of the shop's profile: name, phone, address, currency, categories, owner
 * and tax or company details. merge folds a newer profile into this one. TaxInfo carries the tax
 * fields out through its constructor, and applyTaxInfo brings them back in. The cached strings are
 * transient and never serialized.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopProfile implements Serializable {

    @SerializedName("shop_name")
    public String name;
    @SerializedName("shop_phone")
    public String phone;
    @SerializedName("address")
    public Address address;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("shop_category_id")
    public Long shopCategoryId;
    @SerializedName("product_category_id")
    public Long productCategoryId;
    @SerializedName("dirty")
    public boolean dirty;
    @SerializedName("upd_time")
    public Long updateTime;
    @SerializedName("owner")
    public BranchOwner owner;

    // for tax information
    @SerializedName("shop_tax_key")
    public String shopTaxKey;
    @SerializedName("register_id")
    public String registerId;
    @SerializedName("vat_registered")
    public Boolean vatRegistered;
    @SerializedName("company_address")
    public String companyAddress = "";
    @SerializedName("company_name")
    public String companyName = "";
    @SerializedName("branch")
    public String branch = "";

    public transient String cachedString1 = "";
    public transient String cachedString2 = "";

    /**
     * Copies each field only when the incoming value is non-null, so absent values keep the
     * current ones. A profile built with new still carries "" for companyAddress, companyName and
     * branch, and since "" is non-null those values overwrite. The address and owner objects are
     * taken by reference, not merged field by field. updateTime is copied even when null. dirty
     * and the cached strings are left as they are.
     */
    public void merge(ShopProfile newShopProfile) {
        if (newShopProfile.name != null) {
            this.name = newShopProfile.name;
        }
        if (newShopProfile.phone != null) {
            this.phone = newShopProfile.phone;
        }
        if (newShopProfile.address != null) {
            this.address = newShopProfile.address;
        }
        if (newShopProfile.currencySymbol != null) {
            this.currencySymbol = newShopProfile.currencySymbol;
        }
        if (newShopProfile.shopCategoryId != null) {
            this.shopCategoryId = newShopProfile.shopCategoryId;
        }
        if (newShopProfile.productCategoryId != null) {
            this.productCategoryId = newShopProfile.productCategoryId;
        }
        if (newShopProfile.owner != null) {
            this.owner = newShopProfile.owner;
        }
        if (newShopProfile.shopTaxKey != null) {
            this.shopTaxKey = newShopProfile.shopTaxKey;
        }
        if (newShopProfile.registerId != null) {
            this.registerId = newShopProfile.registerId;
        }
        if (newShopProfile.vatRegistered != null) {
            this.vatRegistered = newShopProfile.vatRegistered;
        }
        if (newShopProfile.companyAddress != null) {
            this.companyAddress = newShopProfile.companyAddress;
        }
        if (newShopProfile.companyName != null) {
            this.companyName = newShopProfile.companyName;
        }
        if (newShopProfile.branch != null) {
            this.branch = newShopProfile.branch;
        }
        this.updateTime = newShopProfile.updateTime;
    }

    /**
     * Overwrites all six tax fields unconditionally, including with empty or null strings. The
     * primitive vatRegistered is boxed into the Boolean field.
     */
    public void applyTaxInfo(TaxInfo taxInfo){
        vatRegistered = taxInfo.vatRegistered;
        registerId = taxInfo.registerId;
        shopTaxKey = taxInfo.shopTaxKey;
        companyName = taxInfo.companyName;
        companyAddress = taxInfo.companyAddress;
        branch = taxInfo.branch;
    }

    /**
     * Sets the three company fields to null, unlike their "" defaults. A later TaxInfo built from
     * this profile copies those nulls.
     */
    public void clearCompanyInfo() {
        companyAddress = null;
        companyName = null;
        branch = null;
    }
}
