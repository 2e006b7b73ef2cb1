/*
 * Plain carrier of a shop's tax and company fields. Its constructor reads them from a ShopProfile,
 * and ShopProfile.applyTaxInfo writes them back.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

public class TaxInfo {
    // for tax information
    public String shopTaxKey = "";
    public String registerId = "";
    public String companyName = "";
    public String companyAddress = "";
    public boolean vatRegistered;
    public String branch = "";

    public TaxInfo() {
    }

    /**
     * A null profile leaves the "" defaults and false. A null vatRegistered becomes false. The
     * string fields are copied as they are, so they may become null.
     */
    public TaxInfo(ShopProfile shopProfile) {
        if (shopProfile != null) {
            this.vatRegistered = shopProfile.vatRegistered == null? false : shopProfile.vatRegistered;
            this.registerId = shopProfile.registerId;
            this.shopTaxKey = shopProfile.shopTaxKey;
            this.companyAddress = shopProfile.companyAddress;
            this.companyName = shopProfile.companyName;
            this.branch = shopProfile.branch;
        }
    }
}
