/*
 * Represents one synced grid page with its name, sequence, display index, icon type, active flag
 * and the cells serialized under "cells". updateSequence derives the page client id from its
 * sequence. mergeServerResponse copies non-null server fields onto the page, then merges each
 * local cell with the server cell whose client id matches ignoring case; server cells with no
 * local match are not added.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GridPage extends SyncEntity {


    @SerializedName("name")
    public String name;
    @SerializedName("sequence")
    public Integer sequence;
    @SerializedName("display_index")
    public Integer displayIndex;
    @SerializedName("icon_type")
    public Integer iconType;
    @SerializedName("cells")
    public List<GridCell> pageContent = new ArrayList<>();

    private transient boolean dirty = false;
    @SerializedName("is_active")
    public Boolean isActive;

    // The client id encodes the 1-based sequence as a 48-digit hex number.
    public void updateSequence(int sequence) {
        this.sequence = sequence;
        // Example: sequence 2 gives 47 zeros followed by 3.
        this.clientId = String.format(Locale.US, "%048X", sequence + 1);
    }

    public void setClientId(String id) {
        clientId = id;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void mergeServerResponse(SyncEntity model) {

        super.mergeServerResponse(model);
        // The model is cast and read without a check, so it must be a non-null GridPage.
        GridPage otherPage = (GridPage) model;

        if (otherPage.name != null) {
            name = otherPage.name;
        }

        if (otherPage.sequence != null) {
            sequence = otherPage.sequence;
        }

        if (otherPage.displayIndex != null) {
            displayIndex = otherPage.displayIndex;
        }

        if (otherPage.iconType != null) {
            iconType = otherPage.iconType;
        }

        List<GridCell> otherGridCells = otherPage.pageContent;
        // An absent or empty server cell list leaves local cells untouched.
        if (otherGridCells != null && !otherGridCells.isEmpty()) {

            // Server cells are keyed by their upper-cased client id.
            Map<String, GridCell> otherGridCellMap = new HashMap<>();

            for (GridCell otherCell : otherGridCells) {
                // Each server cell needs a non-null client id; when two ids differ only in case,
                // the later cell wins.
                otherGridCellMap.put(otherCell.clientId.toUpperCase(), otherCell);
            }

            if (pageContent != null) {

                for (GridCell cell : pageContent) {
                    // A local cell without a client id looks up the null key, which never matches
                    // because every stored key comes from toUpperCase.
                    final GridCell match = otherGridCellMap.get(
                            cell.clientId != null ? cell.clientId.toUpperCase() : null);

                    if (match != null) {
                        cell.mergeServerResponse(match);
                    }
                }
            }
        }
    }
}
