/*
 * Table sync body that holds a single long "version".
 */
package com.ixtefen.android.ocha.framework.service.table.sync;

import com.google.gson.annotations.SerializedName;

public class TableRequest {
    @SerializedName("version")
    public long version;
}
