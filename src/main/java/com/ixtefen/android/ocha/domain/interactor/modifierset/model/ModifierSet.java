/*
 * Models a modifier set, with its quantity limits, order and stock type, plus transient lists of
 * its options and item links that live in memory rather than in its JSON. merge takes a server
 * copy with the same client id and combines both lists by client id, keeping the local order and
 * appending new entries. copyFrom builds a deep copy of both lists, while countEnabledOptions and
 * toString summarise the option list.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ModifierSet extends SyncEntity {
    @SerializedName("name")
    public String name;

    @SerializedName("allow_multiple_quantity")
    public boolean allowMultipleQuantity = false;

    @SerializedName("max_quantity")
    public int maxQuantity;

    @SerializedName("min_quantity")
    public int minQuantity;

    @SerializedName("sequence")
    public int sequence;

    /**
     * DeleteModifierSet sets this to the recipe stock id when a kept option still has ingredients.
     */
    @SerializedName("stock_type")
    public int stockType;

    /**
     * Transient, so Gson does not serialise these; options and item links are loaded and merged
     * separately from the set's own JSON.
     */
    transient public String itemClientId;
    transient public List<ModifierOption> options = null;
    transient public List<ItemModifierSet> itemLinks = null;
    /** The enabled option names joined by commas, for display. */
    transient public String optionNames;

    public ModifierSet() {
    }

    public ModifierSet(String name) {
        this.name = name;
    }

    public boolean merge(ModifierSet ItemModifierSet) {
        // No change and a false result unless both client ids are present and equal.
        if (ItemModifierSet == null || ItemModifierSet.clientId == null || !ItemModifierSet.clientId.equals(this.clientId)) {
            AppLogger.info(" No need to merge ModifierSet with different ClientId. ");
            return false;
        }

        this.mergeServerResponse(ItemModifierSet);
        // Options go through mergeOptions, which merges matching options fully, ingredients
        // included, while the item links below only take mergeServerResponse.
        if (ItemModifierSet.options != null && !ItemModifierSet.options.isEmpty()) {
            mergeOptions(ItemModifierSet.options);
        }

        if (ItemModifierSet.itemLinks != null && !ItemModifierSet.itemLinks.isEmpty()) {
            // The order rule is the same as for options: local links keep their place and links
            // with a new client id are appended. An empty local list simply adopts the incoming
            // list object.
            if (this.itemLinks != null && !this.itemLinks.isEmpty()) {
                LinkedHashMap<String, ItemModifierSet> mergeMap = new LinkedHashMap<>();
                for (ItemModifierSet consumption : this.itemLinks) {
                    mergeMap.put(consumption.clientId, consumption);
                }

                for (ItemModifierSet consumption : ItemModifierSet.itemLinks) {
                    ItemModifierSet oldItem = mergeMap.get(consumption.clientId);
                    if (oldItem == null) {
                        mergeMap.put(consumption.clientId, consumption);
                    } else {
                        oldItem.mergeServerResponse(consumption);
                    }
                }

                List<ItemModifierSet> mergeResult = new ArrayList<>();
                mergeResult.addAll(mergeMap.values());
                this.itemLinks = mergeResult;
            } else {
                this.itemLinks = ItemModifierSet.itemLinks;
            }
        }

        // clientData is replaced with the incoming value even when that value is null.
        this.clientData = ItemModifierSet.clientData;

        return true;
    }

    /**
     * This method is public, so callers may pass any list. With no local options, the given list
     * object itself becomes this set's list, and that includes null.
     */
    public void mergeOptions(List<ModifierOption> ItemModifierOptions) {
        if (this.options == null || this.options.isEmpty()) {
            this.options = ItemModifierOptions;
            return;
        }

        // existing options keep their place and are merged, new ones are appended
        LinkedHashMap<String, ModifierOption> mergeMap = new LinkedHashMap<>();
        for (ModifierOption consumption : this.options) {
            mergeMap.put(consumption.clientId, consumption);
        }

        // Worked case: local [A, B] and incoming [C, A2], where A2 has A's client id, give [A, B,
        // C]; A has merged A2 and its ingredients through ModifierOption.merge.
        for (ModifierOption consumption : ItemModifierOptions) {
            ModifierOption oldItem = mergeMap.get(consumption.clientId);
            if (oldItem == null) {
                mergeMap.put(consumption.clientId, consumption);
            } else {
                oldItem.merge(consumption);
            }
        }

        List<ModifierOption> mergeResult = new ArrayList<>();
        mergeResult.addAll(mergeMap.values());

        this.options = mergeResult;
    }

    /**
     * Scalar fields are copied straight across. A null source list leaves this set's list as it
     * is, and optionNames is not copied.
     */
    public void copyFrom(ModifierSet that) {
        if (that == null) { return; }

        super.baseCopy(that);

        this.name = that.name;
        this.allowMultipleQuantity = that.allowMultipleQuantity;
        this.maxQuantity = that.maxQuantity;
        this.minQuantity = that.minQuantity;
        this.sequence = that.sequence;
        this.stockType = that.stockType;
        this.itemClientId = that.itemClientId;
        if (that.options != null) {
            this.options = new ArrayList<>();
            // Each option and link is rebuilt through its own copyFrom, so the copy owns new
            // objects and, for options, new ingredient lists.
            for (ModifierOption option : that.options) {
                ModifierOption itemOption = new ModifierOption();
                itemOption.copyFrom(option);
                this.options.add(itemOption);
            }
        }

        if (that.itemLinks != null) {
            this.itemLinks = new ArrayList<>();
            for (ItemModifierSet link : that.itemLinks) {
                ItemModifierSet itemModifierSet = new ItemModifierSet();
                itemModifierSet.copyFrom(link);
                this.itemLinks.add(itemModifierSet);
            }
        }
    }

    /**
     * Counts options whose inherited enabled flag is set; a null or empty list gives 0, and three
     * options with two enabled give 2.
     */
    public int countEnabledOptions() {
        if (this.options == null || this.options.isEmpty()) {
            return 0;
        }

        int size = 0;
        for (ModifierOption option : options) {
            if (option.enabled) {
                size ++;
            }
        }
        return size;
    }

    @Override
    public String toString() {
        // Reports only the option count, or NULL when the list is missing, not the options
        // themselves.
        return "ModifierSet" +  "{" +
                ", clientId='" + clientId + '\'' +
                ", name='" + name + '\'' +
                "serverId=" + serverId +
                ", enabled=" + enabled +
                ", updTime=" + updTime +
                ", addTime=" + addTime +
                ", allowMultipleQuantity=" + allowMultipleQuantity +
                ", maxQuantity=" + maxQuantity +
                ", minQuantity=" + minQuantity +
                ", sequence=" + sequence +
                ", stockType=" + stockType +
                ", mOptionList=" + (options == null ? "NULL" : options.size()) +
                '}';
    }
}
