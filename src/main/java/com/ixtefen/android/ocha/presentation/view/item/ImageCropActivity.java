/*
 * Shows an image file in a square crop frame and writes the cropped area to a new JPEG in the
 * app's files directory, then returns its location to the caller. setupCropView wires the action
 * bar, where the action crops and navigation closes, then configures the crop view and loads the
 * file at imagePath. An empty path closes the screen at once. Success sets RESULT_OK with the
 * output URI, aspect ratio and size under uCrop-named extra keys; a load or crop failure sets
 * result code 96 with the throwable and finishes.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcCropView;
import com.ixtefen.android.ocha.commonui.widget.OcGestureCropImageView;
import com.ixtefen.android.ocha.commonui.widget.OcOverlayView;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;

import java.io.File;

public class ImageCropActivity extends BaseActivity {

    String imagePath;

    OcActionBar actionBar;
    OcCropView cropView;

    private OcGestureCropImageView cropImageView;
    private OcOverlayView overlayView;

    /**
     * imagePath, actionBar and cropView must already be set when this runs.
     */
    void setupCropView() {
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                cropAndSave();
            }

            @Override
            public void onNavigate() {
                finish();
            }
        });

        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        cropImageView.setTransformImageListener(transformListener);
        // The frame is fixed: no freestyle resizing and no rotation, only pinch scaling, so the
        // result keeps the 1:1 target ratio.
        overlayView.setFreestyleCropEnabled(false);
        cropImageView.setRotateEnabled(false);
        cropImageView.setScaleEnabled(true);

        // Square crop area.
        final float cropAspectRatio = 1f;
        cropImageView.setTargetAspectRatio(cropAspectRatio);

        // Caps the decoded bitmap and the saved output at 960 pixels per side.
        cropImageView.setMaxBitmapSize(960);
        cropImageView.setMaxResultImageSizeX(960);
        cropImageView.setMaxResultImageSizeY(960);

        loadImage(Uri.fromFile(new File(imagePath)));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // cropImageView stays null when setup ended early on an empty path, hence the check.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    private void cropAndSave() {
        // Saves as JPEG at quality 80; both outcomes set the result and then end the activity.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 80, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri uri, int width, int height) {
                setResultData(uri, cropImageView.getTargetAspectRatio(), width, height);
                finish();
            }

            @Override
            public void onCropFailure(Throwable error) {
                setErrorResult(error);
                finish();
            }
        });
    }

    private void loadImage(Uri uri) {
        // The output name is the current time in milliseconds plus .jpg, so each load gets a new
        // file in getFilesDir().
        File file = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        Uri saveToUri = Uri.fromFile(file);
        try {
            cropImageView.setImageUri(uri, saveToUri);
        } catch (Exception e) {
            setErrorResult(e);
            finish();
        }
    }

    protected void setResultData(Uri uri, float aspectRatio, int imageWidth, int imageHeight) {
        Intent intent = new Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", aspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight);
        setResult(RESULT_OK, intent);
    }

    protected void setErrorResult(Throwable throwable) {
        // Callers tell failure from RESULT_OK by result code 96, with the throwable stored under
        // the uCrop error key.
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
    }

    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to fully opaque over 300 ms once the image is ready.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(Exception e) {
            setErrorResult(e);
            finish();
        }
    };

}
