package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.List;

/**
 * The modifier set links of one item together with every modifier set.
 */
public final class ModifierSummary {
    /**
     * Public final references only; the lists are not copied, so whoever holds them can change
     * them.
     */
    public final List<ItemModifierSet> itemSets;
    public final List<ModifierSet> allSets;

    public ModifierSummary(List<ItemModifierSet> itemSets, List<ModifierSet> allSets) {
        this.itemSets = itemSets;
        this.allSets = allSets;
    }
}
