/*
 * Builds the picker's album list from the device's image MediaStore. loadAlbums queries all
 * external images sorted by date taken and groups each row into an Album keyed by its bucket id.
 * It then passes the result to the view's showCategories, all synchronously on the calling thread.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.item.AlbumPickerActivity.Album;
import com.ixtefen.android.ocha.presentation.view.item.AlbumPickerActivity.Photo;

import java.util.ArrayList;

public class AlbumPickerPresenter extends BasePresenter<ItemCategoryView> {

    private static final String[] imageProjection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    public AlbumPickerPresenter(ItemCategoryView view) {
        super(view);
    }

    /**
     * Groups the device images into albums by bucket and passes them to the view.
     */
    public void loadAlbums(Context context) {
        // LongSparseArray keeps its keys sorted, so albums come out in ascending bucket id order,
        // not by date; for rows in buckets 7, 3, 7 the result is two albums, bucket 3 first, with
        // bucket 7 holding two photos.
        androidx.collection.LongSparseArray<Album> albumSparseArray = new androidx.collection.LongSparseArray<>();

        // There is no selection filter, so every external image row is read; using DATE_TAKEN as
        // the sort order puts each album's photos in ascending date order.
        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, null, null, MediaStore.Images.Media.DATE_TAKEN);

        // A null cursor skips the loop, and the view still receives an empty list.
        if (imageCursor != null) {
            while (imageCursor.moveToNext()) {
                long bucketId = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                Album album = albumSparseArray.get(bucketId);
                if (album == null) {
                    // The album takes its name from the first row seen for its bucket.
                    String bucketName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    album = new Album(bucketId, bucketName);
                    albumSparseArray.put(bucketId, album);
                }
                String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                String displayName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                album.getPhotos().add(new Photo(id, displayName, path));
            }
            imageCursor.close();
        }
        ArrayList<Album> albums = new ArrayList<>();
        for (int index = 0; index < albumSparseArray.size(); index++) {
            albums.add(albumSparseArray.valueAt(index));
        }

        view.showCategories(albums);
    }
}
