/*
 * Stand-in for uCrop's CropImageView (com.github.yalantis:ucrop, not on Maven Central).
 * Written from its callers: crops the loaded bitmap to the target aspect ratio (centred), scales it
 * down to the maximum result size and writes it to the output uri.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /**
     * In this stub this only clears any View animation, while uCrop's view also stops its own
     * pending wrap-to-bounds and zoom runnables.
     */
    public void cancelAllAnimations() {
        clearAnimation();
    }

    /**
     * Unlike uCrop, which crops the area framed by the crop rectangle after the user's moves,
     * zooming and rotation, this stub always cuts a centred crop of the whole loaded bitmap at the
     * target ratio, then scales it down to the maximum sizes.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        final Bitmap source = bitmap;
        final Uri output = imageOutputUri;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (source == null || output == null) {
                        throw new IllegalStateException("No image loaded");
                    }
                    int w = source.getWidth();
                    int h = source.getHeight();
                    if (targetAspectRatio > 0) {
                        if (w > h * targetAspectRatio) {
                            w = Math.round(h * targetAspectRatio);
                        } else {
                            h = Math.round(w / targetAspectRatio);
                        }
                    }
                    Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
                    float scale = 1f;
                    if (maxResultImageSizeX > 0 && w > maxResultImageSizeX) {
                        scale = Math.min(scale, (float) maxResultImageSizeX / w);
                    }
                    if (maxResultImageSizeY > 0 && h > maxResultImageSizeY) {
                        scale = Math.min(scale, (float) maxResultImageSizeY / h);
                    }
                    if (scale < 1f) {
                        cropped = Bitmap.createScaledBitmap(cropped, Math.round(w * scale), Math.round(h * scale), true);
                    }
                    try (OutputStream out = getContext().getContentResolver().openOutputStream(output)) {
                        cropped.compress(format, quality, out);
                    }
                    final int width = cropped.getWidth();
                    final int height = cropped.getHeight();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapCropped(output, width, height);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCropFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
