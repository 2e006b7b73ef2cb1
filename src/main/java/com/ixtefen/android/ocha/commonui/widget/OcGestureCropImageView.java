/*
 * Loads an image and later crops it into a file. setImageUri keeps the output URI, decodes the
 * image down-sampled to maxBitmapSize and shows it. cropAndSaveImage cuts the largest centred area
 * of the target aspect ratio from that bitmap, shrinks it to the result limits, writes it and
 * reports its size. setImageUri must succeed first, and failures go to the listener or callback
 * rather than to the caller.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image view of the crop screen: loads the source image (down-sampled to the max bitmap size) and
 * crops the centred area of the target aspect ratio into the output file.
 */
public class OcGestureCropImageView extends AppCompatImageView {
    private TransformImageView.TransformImageListener transformListener;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    /**
     * Width divided by height of the crop area; 1 gives a square.
     */
    private float targetAspectRatio = 1f;
    /**
     * Longest decoded side in pixels; 0 or less turns down-sampling off.
     */
    private int maxBitmapSize = 0;
    /**
     * Upper bounds for the saved image; scaling applies only when both are above 0.
     */
    private int maxResultImageSizeX = 0;
    private int maxResultImageSizeY = 0;
    private Bitmap bitmap;
    private Uri outputUri;

    public OcGestureCropImageView(Context context) {
        this(context, null);
    }

    public OcGestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setTransformImageListener(TransformImageView.TransformImageListener listener) {
        this.transformListener = listener;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public void cancelAllAnimations() {
        clearAnimation();
    }

    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, so no pixel memory is used for the
            // full-size image.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample until the longer side divided by it fits: 4000x3000 with a limit
            // of 1024 tries 4000, then 2000, then 1000, and stops at 4. If the bounds could not be
            // read the sizes are -1 and the sample stays 1.
            while (maxBitmapSize > 0 && Math.max(options.outWidth, options.outHeight) / sample > maxBitmapSize) {
                sample *= 2;
            }
            // Fresh options, since the old ones still have inJustDecodeBounds set; the stream is
            // reopened because the first pass consumed it.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // A null decode becomes an exception so it reaches onLoadFailure like any other error.
            if (bitmap == null) {
                throw new IllegalArgumentException("Cannot decode " + imageUri);
            }
            setImageBitmap(bitmap);
            if (transformListener != null) {
                transformListener.onLoadComplete();
            }
        } catch (Exception e) {
            if (transformListener != null) {
                transformListener.onLoadFailure(e);
            }
        }
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            // Starts from the full width and falls back to the full height: 1000x750 at ratio 1
            // gives 1000x1000, which is too tall, so 750x750 at an offset of 125 from the left.
            int cropHeight = Math.round(cropWidth / targetAspectRatio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(cropHeight * targetAspectRatio);
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                    && (cropWidth > maxResultImageSizeX || cropHeight > maxResultImageSizeY)) {
                // The smaller factor respects both limits: 750x750 with limits 500x400 gives
                // min(0.667, 0.533), so 400x400.
                float scale = Math.min((float) maxResultImageSizeX / cropWidth, (float) maxResultImageSizeY / cropHeight);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropWidth * scale), Math.round(cropHeight * scale), true);
            }
            try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
                cropped.compress(format, quality, out);
            }
            // Reports the saved size, which differs from the crop size when it was scaled down.
            callback.onBitmapCropped(outputUri, cropped.getWidth(), cropped.getHeight());
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
