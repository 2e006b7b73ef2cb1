/*
 * Pairs the printer list to choose from with a map from printer id to the client ids of the items
 * bound to that printer, as built in PrintJobReplenisher.combineBindings and read by its
 * attachPrinters.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ItemBindingAndPrinters {

    private final List<Printer> allPrinters;
    private final Map<String, ArrayList<String>> printerBinding;

    /**
     * Stores the given list and map without copying; the casts only drop the wildcard types, so
     * later changes to the caller's collections show through the getters.
     */
    public ItemBindingAndPrinters(List<? extends Printer> allPrinter, Map<String, ? extends ArrayList<String>> printerBinding) {
        this.allPrinters = (List<Printer>) allPrinter;
        this.printerBinding = (Map<String, ArrayList<String>>) (Map) printerBinding;
    }

    public final List<Printer> getAllPrinters() {
        return this.allPrinters;
    }

    public final Map<String, ArrayList<String>> getPrinterBinding() {
        return this.printerBinding;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemBindingAndPrinters) {
                ItemBindingAndPrinters bindings = (ItemBindingAndPrinters)other;
                if (Intrinsics.areEqual(this.allPrinters, bindings.allPrinters) && Intrinsics.areEqual(this.printerBinding, bindings.printerBinding)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Null fields hash as 0, so two instances with both fields null are equal and hash alike.
     */
    public int hashCode() {
        List printers = this.allPrinters;
        int bindingHash = 0;
        int printersHash = printers == null ? 0 : printers.hashCode();
        Map binding = this.printerBinding;
        if (binding != null) {
            bindingHash = binding.hashCode();
        }

        return printersHash * 31 + bindingHash;
    }

    public String toString() {
        return "ItemBindingAndPrinters(allPrinter=" + this.allPrinters + ", printerBinding=" + this.printerBinding + ")";
    }
}
