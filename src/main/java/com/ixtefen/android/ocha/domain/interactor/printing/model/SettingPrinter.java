/*
 * Holds one synced key-value setting of a printer, with the key given as the numeric id of a
 * PrinterSettingField.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One setting of a printer: a PrinterSettingField id and its value.
 */
public class SettingPrinter extends SyncEntity {

    @SerializedName("printer_cid")
    public String printerCid;

    /**
     * Compare this with PrinterSettingField.id, for example 1 for KITCHEN_PRINTER_SETTING_OPTION;
     * an id with no matching constant stays a plain int.
     */
    @SerializedName("field")
    public int field;

    @SerializedName("value")
    public String value;

    public enum PrinterSettingField {
        KITCHEN_PRINTER_SETTING_OPTION(1);

        public final int id;

        PrinterSettingField(int id) {
            this.id = id;
        }
    }
}
