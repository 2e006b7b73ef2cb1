/*
 * Holds a shop's postal address as Gson-mapped fields and turns it into one comma-separated
 * display string. getFormattedAddress builds it from the stored district and region names.
 * getFormattedAddressWithLevels builds it from the locations list instead. The locations field is
 * transient, so Gson and Java serialization both skip it, and it stays null until other code
 * assigns it.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.util.LocalOnly;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Address implements Serializable {
    @SerializedName("street_address")
    public String streetAddress;
    @SerializedName("country_id")
    public Long countryId;
    @SerializedName("region_id")
    public long regionId;
    @LocalOnly
    @SerializedName("_region_name")
    public String regionName;
    @SerializedName("district_id")
    public long districtId;
    @LocalOnly
    @SerializedName("_district_name")
    public String districtName;
    @SerializedName("location_id")
    public String locationId;
    public transient ArrayList<LocationNode> locations;
    @SerializedName("postal_code")
    public String postalCode;

    /**
     * Joins the street, district, region and postal code in that order, skipping any part that
     * StringUtils.isEmpty reports as empty. For example, street "12 Main St", no district, region
     * "North" and postal "10110" give "12 Main St, North, 10110".
     */
    public String getFormattedAddress() {
        ArrayList<String> domains = new ArrayList<>();
        if (!StringUtils.isEmpty(this.streetAddress)) {
            domains.add(this.streetAddress);
        }
        if (!StringUtils.isEmpty(this.districtName)) {
            domains.add(this.districtName);
        }
        if (!StringUtils.isEmpty(this.regionName)) {
            domains.add(this.regionName);
        }
        if (!StringUtils.isEmpty(this.postalCode)) {
            domains.add(this.postalCode);
        }
        return StringUtils.join(domains, ", ");
    }

    /**
     * Puts the street first, then one name per LocationNode in list order, then the postal code.
     * Nodes at level 2 are dropped unless needLevel2 is true. Node names are added without an
     * emptiness check, and a null or empty locations list adds nothing between street and postal
     * code.
     */
    public String getFormattedAddressWithLevels(boolean useInternalName, boolean needLevel2) {
        ArrayList<String> domains = new ArrayList<>();
        if (!StringUtils.isEmpty(this.streetAddress)) {
            domains.add(this.streetAddress);
        }
        if (locations != null && !locations.isEmpty()) {
            for (LocationNode node : locations) {
                if (node.level == 2 && !needLevel2) {
                    continue;
                }
                domains.add(useInternalName ? node.internalName : node.localName);
            }
        }
        if (!StringUtils.isEmpty(this.postalCode)) {
            domains.add(this.postalCode);
        }
        return StringUtils.join(domains, ", ");
    }
}
