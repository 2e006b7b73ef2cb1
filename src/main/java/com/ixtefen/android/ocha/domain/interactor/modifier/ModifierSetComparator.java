/*
 * Stateless comparator for sorting modifier sets by their int sequence field.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.Comparator;

/**
 * Orders modifier sets by their sequence, lowest first.
 */
public final class ModifierSetComparator implements Comparator<ModifierSet> {
    @Override
    public int compare(ModifierSet first, ModifierSet second) {
        // Integer.compare avoids the overflow that subtracting two sequences could cause. Equal
        // sequences give 0, so a stable sort keeps their input order.
        return Integer.compare(first.sequence, second.sequence);
    }
}
