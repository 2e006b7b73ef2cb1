/*
 * Value holder pairing a list of kitchen printers with one label printer; both fields may be null
 * and are stored as given.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class KitchenAndLabelPrinters {

    private final List<Printer> kitchenList;
    private final Printer labelPrinter;

    public KitchenAndLabelPrinters(List<Printer> kitchenList, Printer labelPrinter) {
        this.kitchenList = kitchenList;
        this.labelPrinter = labelPrinter;
    }

    public final List<Printer> getKitchenList() {
        return this.kitchenList;
    }

    public final Printer getLabelPrinter() {
        return this.labelPrinter;
    }

    /**
     * Two holders are equal when their lists are equal element by element and their label printers
     * are equal, or are both null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof KitchenAndLabelPrinters) {
                KitchenAndLabelPrinters printers = (KitchenAndLabelPrinters)other;
                if (Intrinsics.areEqual(this.kitchenList, printers.kitchenList) && Intrinsics.areEqual(this.labelPrinter, printers.labelPrinter)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the hashes as listHash × 31 + printerHash, using 0 for either null field; for
     * example both fields null gives 0.
     */
    public int hashCode() {
        List list = this.kitchenList;
        int listHash;
        if (list == null) {
            listHash = 0;
        } else {
            listHash = list.hashCode();
        }

        Printer printer = this.labelPrinter;
        return listHash * 31 + (printer != null ? printer.hashCode() : 0);
    }

    public String toString() {
        return "KitchenAndLabelPrinters(kitchenList=" + this.kitchenList + ", labelPrinter=" + this.labelPrinter + ")";
    }
}
