package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One node of the location tree (region, district, ward) with its English and local names.
 */
public class LocationNode implements Serializable {
    @SerializedName("id")
    public String id;
    /**
     * Holds the id of the node one level up, which links the flat list into a tree.
     */
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("level")
    public int level;
    @SerializedName("internal_name")
    public String internalName;
    @SerializedName("local_name")
    public String localName;
}
