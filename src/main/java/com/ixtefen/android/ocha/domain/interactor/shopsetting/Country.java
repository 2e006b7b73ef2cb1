/*
 * Gson model for a country with its currency name and mark and its nested regions. It forms the
 * top of a Country to Region to District tree.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country {
    @SerializedName("local_text")
    public String localText;
    @SerializedName("id")
    public long id;
    @SerializedName("abbr")
    public String abbr;
    @SerializedName("name")
    public String name;
    @SerializedName("currency_name")
    public String currencyName;
    @SerializedName("currency_mark")
    public String currencyMark;
    @SerializedName("regions")
    public List<Region> regions;

}
