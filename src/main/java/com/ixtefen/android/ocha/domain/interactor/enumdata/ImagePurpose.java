package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Where an uploaded image is used.
 */
public enum ImagePurpose {
    /**
     * The server uses the id; 0 means no purpose.
     */
    IMAGE_PURPOSE_NA(0),
    RECEIPT_ICON(1);

    public final int id;

    ImagePurpose(int id) {
        this.id = id;
    }
}
