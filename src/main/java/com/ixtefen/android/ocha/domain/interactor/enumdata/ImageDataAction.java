package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * What to do with an uploaded image.
 */
public enum ImageDataAction {
    /**
     * The server uses the id; 0 means no action.
     */
    NA(0),
    UPDATE(1),
    DELETE(2);

    public final int id;

    ImageDataAction(int id) {
        this.id = id;
    }
}
