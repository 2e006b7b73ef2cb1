/*
 * Holds one district row for greenDAO, keyed by a nullable Long id and tied to a country and a
 * region by plain long ids.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DistrictEntity {
    /**
     * When id is null on insert, the database assigns the key and the DAO writes it back into this
     * field.
     */
    @Id
    private Long id;
    /**
     * countryId and regionId are primitive longs, so they default to 0 and can never be null. They
     * carry bare ids, not a mapped relation.
     */
    private long countryId;
    private long regionId;
    private String name;
    private String localText;
    private String localizedName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalText() {
        return localText;
    }

    public void setLocalText(String localText) {
        this.localText = localText;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }
}
