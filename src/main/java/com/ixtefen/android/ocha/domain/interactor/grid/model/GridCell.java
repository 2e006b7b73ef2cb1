/*
 * Represents one synced cell of a grid page: its sequence position, its page id, and the id and
 * type of the object placed in it. A client id can be derived from page and sequence, and
 * mergeServerResponse copies non-null server fields over local ones.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class GridCell extends SyncEntity {


    @SerializedName("sequence")
    public Integer sequence;
    @SerializedName("page_cid")
    public String pageId;
    @SerializedName("object_cid")
    public String itemId;
    @SerializedName("object_type")
    public Integer itemType;

    private transient boolean dirty;

    public GridCell() {
    }

    public GridCell(int page, int sequence, String itemId) {

        this.itemId = itemId;
        this.sequence = sequence;
        // Item type is fixed at 1 here, and the client id is derived from the page and sequence
        // just set.
        this.itemType = 1;

        generateClientId(page);
    }

    /**
     * Leaves clientId and itemType unset, so callers must supply them.
     */
    public GridCell(String itemId, int sequence) {

        this.itemId = itemId;
        this.sequence = sequence;
    }

    // The client id encodes the page and the sequence, both 1-based, as two 24-digit hex numbers.
    public void generateClientId(int page) {
        // Example: page 0 and sequence 4 give 23 zeros then 1, followed by 23 zeros then 5.
        clientId = String.format(Locale.US, "%024X%024X", page + 1, sequence + 1);
    }

    public void setClientId(String id) {
        clientId = id;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void mergeServerResponse(SyncEntity serverModel) {

        super.mergeServerResponse(serverModel);

        // A null response still reaches the parent merge, but then changes nothing here.
        if (serverModel == null) {
            return;
        }

        // The cast requires the server model to be a GridCell.
        GridCell otherGridCell = (GridCell) serverModel;

        // Each field is overwritten only when the server sends a value, so absent fields keep
        // their local data.
        if (otherGridCell.itemId != null) {
            this.itemId = otherGridCell.itemId;
        }

        if (otherGridCell.itemType != null) {
            this.itemType = otherGridCell.itemType;
        }

        if (otherGridCell.pageId != null) {
            this.pageId = otherGridCell.pageId;
        }

        if (otherGridCell.sequence != null) {
            this.sequence = otherGridCell.sequence;
        }
    }
}
