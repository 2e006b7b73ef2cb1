/*
 * Lets the user set an item's picture either as a cropped photo or as a tile colour, and returns
 * one of them as the activity result. Taking a photo or opening the gallery first checks the
 * needed permission, then starts the camera or ManagerPhotoGalleryActivity_. Each of those results
 * is sent to ManagerCropImageActivity_, and onCropResult stores the cropped path. photoCropped and
 * colorChanged record what changed, so the action button is enabled only when the mode shown in
 * ColorPickerView has something new. confirmSelection then returns the value for the selected
 * mode.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class ItemImagePickerActivity extends BaseActivity {

    ImageView previewImage;
    OcActionBar actionBar;
    ColorPickerView itemImageView;

    /**
     * Starting values read by initViews; the action button stays disabled until the selection
     * differs from them.
     */
    int initialColorId;
    String initialImagePath;

    /**
     * The path returned on confirm; it starts as initialImagePath and is replaced by each
     * successful crop.
     */
    private String photoFilePath;
    /**
     * The camera's output file, kept so onCameraResult can crop it, and saved in
     * onSaveInstanceState so it is still known after recreation.
     */
    private String tempPhotoFilePath;

    private boolean photoCropped;
    private boolean colorChanged;

    void initViews() {
        photoFilePath = initialImagePath;

        itemImageView.setImage(initialImagePath);
        itemImageView.setSelectedColorId(initialColorId);
        itemImageView.setEventListener(new ColorPickerView.ColorPickerListener() {

            @Override
            public void onModeChanged(int mode) {
                // mode 0 shows the photo, mode 1 the tile colour
                if ((mode == 0 && photoCropped) ||
                        (mode == 1 && colorChanged)) {
                    // For example, if after a crop the user switches to colour mode without
                    // picking a new colour, mode is 1 and colorChanged is false, so the action is
                    // disabled.
                    actionBar.setActionEnabled(true);
                } else {
                    actionBar.setActionEnabled(false);
                }
            }

            @Override
            public void onCameraClick() {
                openCamera();
            }

            @Override
            public void onGalleryClick() {
                openGallery();
            }

            @Override
            public void onColorSelected(int color_id) {
                // Choosing the initial colour again clears the change flag and disables the
                // action.
                if (initialColorId != color_id) {
                    colorChanged = true;
                    actionBar.setActionEnabled(true);
                } else {
                    colorChanged = false;
                    actionBar.setActionEnabled(false);
                }
            }
        });

        // Photo mode is chosen when there is an initial image path or when the initial colour id
        // is 0 or 1.
        boolean photoSelected = !TextUtils.isEmpty(initialImagePath) ||
                (initialColorId == 0 || initialColorId == 1);
        itemImageView.setUsePhoto(photoSelected);
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                confirmSelection();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_COLOR", itemImageView.getSelectedColorId());
        outState.putBoolean("USE_PHOTO", itemImageView.isPhotoSelected());
        // The photo path and crop flag are read back in onRestoreInstanceState so a finished
        // crop survives recreation.
        outState.putString("PHOTO_FILE_PATH", photoFilePath);
        outState.putBoolean("PHOTO_CROPPED", photoCropped);
        outState.putString("TEMP_PHOTO_FILE_PATH", tempPhotoFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys fall back to colour id -1 and to photo mode.
        int selectedColorId = savedInstanceState.getInt("SELECTED_COLOR", -1);
        itemImageView.setSelectedColorId(selectedColorId);
        boolean usePhoto = savedInstanceState.getBoolean("USE_PHOTO", true);
        itemImageView.setUsePhoto(usePhoto);
        tempPhotoFilePath = savedInstanceState.getString("TEMP_PHOTO_FILE_PATH");
        // Without a saved path, the value set by initViews is kept.
        photoFilePath = savedInstanceState.getString("PHOTO_FILE_PATH", photoFilePath);
        photoCropped = savedInstanceState.getBoolean("PHOTO_CROPPED", false);
        // Only a finished crop re-shows the image, and the action is re-enabled only in photo
        // mode; colorChanged is not saved, so colour mode starts with the action disabled.
        if (photoCropped) {
            itemImageView.setImage(photoFilePath);
            if (usePhoto) {
                actionBar.setActionEnabled(true);
            }
        }
    }

    // Result of the CAMERA request
    void onCameraResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            // tempPhotoFilePath was set in openCamera before the camera started, or restored from
            // saved state.
            startCrop(tempPhotoFilePath);
        }
    }

    // Result of the GALLERY request
    void onGalleryResult(int resultCode, String gallery_selected) {
        if (resultCode == RESULT_OK) {
            Logger2.log((gallery_selected == null) ? "NULL ???" : gallery_selected);
            startCrop(gallery_selected);
        }
    }

    // Result of the CROP request
    void onCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            final Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                // A cancelled crop or a null output Uri leaves the previous photo and flags
                // unchanged.
                photoFilePath = new File(uri.getPath()).getAbsolutePath();
                itemImageView.setImage(photoFilePath);
                photoCropped = true;
                actionBar.setActionEnabled(true);
            }
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        // After the grant, the same open method runs again and now passes its permission check.
        if (requestCode == PermissionUtils.Permissions.CAMERA.getRequestCode()) {
            openCamera();
        }
        else if (requestCode == PermissionUtils.Permissions.READ_STORAGE.getRequestCode()) {
            openGallery();
        }
    }

    private void openCamera() {
        // Returns without launching; onPermissionGranted retries once the user grants the
        // permission.
        if (!PermissionUtils.hasPermission(this, PermissionUtils.Permissions.CAMERA)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.CAMERA);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            Logger2.logException(ex);
        }
        if (photoFile != null) {
            tempPhotoFilePath = photoFile.getAbsolutePath();
            // The camera app writes the full image to this content Uri; the authority must match a
            // FileProvider declared for the app.
            Uri photoUri = FileProvider.getUriForFile(this, "com.ochapos.manager.th.fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // If no app handles the capture intent, nothing starts, though tempPhotoFilePath is
            // already set.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takePictureIntent, CAMERA);
            }
        }
    }

    private void openGallery() {
        if (!PermissionUtils.hasPermission(this, PermissionUtils.Permissions.READ_STORAGE)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.READ_STORAGE);
            return;
        }

        ManagerPhotoGalleryActivity_
                .intent(this)
                .startForResult(GALLERY);
    }

    private File createImageFile() throws IOException {
        // Uses the app's private files directory; createTempFile adds generated characters between
        // the prefix and .jpg so file names do not collide.
        File storageDir = getFilesDir();

        String imageFileName = "" + new Date().hashCode();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }


    /**
     * Request codes passed when starting the camera, gallery and crop screens, so their results
     * can be told apart.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    private static final int CROP = 3;

    private void startCrop(String file_path) {
        ManagerCropImageActivity_
                .intent(this)
                .setImagePath(file_path)
                .startForResult(CROP);
    }

    private void confirmSelection() {
        Intent data = new Intent();
        // Only one extra is returned, chosen by the mode shown at confirmation, so a crop made
        // before switching to colour mode is not sent back.
        if (itemImageView.isPhotoSelected()) {
            data.putExtra("ITEM_IMAGE_PATH", photoFilePath);
        }
        else {
            data.putExtra("ITEM_TILE_COLOR_ID", itemImageView.getSelectedColorId());
        }
        setResult(RESULT_OK, data);
        finish();
    }


}
