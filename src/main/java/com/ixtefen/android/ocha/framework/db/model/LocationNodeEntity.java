/*
 * Stores a named record with two numeric references, parentId and regionId, next to its own id,
 * plus name, latinName and a data string, all written and read without checks.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocationNodeEntity {
    @Id
    private Long id;
    /**
     * Primitive long, so an unset reference reads as 0 rather than null, unlike the boxed id.
     */
    private long parentId;
    /**
     * Likewise 0 when never set.
     */
    private long regionId;
    private String name;
    private String latinName;
    private String data;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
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

    public String getLatinName() {
        return latinName;
    }

    public void setLatinName(String latinName) {
        this.latinName = latinName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
