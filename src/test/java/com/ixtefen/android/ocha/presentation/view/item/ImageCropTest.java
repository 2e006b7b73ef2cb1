package com.ixtefen.android.ocha.presentation.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** J11: an item photo picked from the gallery is cropped to a square (uCrop) and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void aPickedPhotoIsCroppedToASquare() throws Exception {
        Screens.prepare(true);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as ItemImagePickerActivity.startCrop opens the cropper for a picked photo
        Intent crop = ManagerCropImageActivity_.intent(RuntimeEnvironment.getApplication()).setImagePath(photo.getPath()).get();
        ManagerCropImageActivity_ cropper = Robolectric.buildActivity(ManagerCropImageActivity_.class, crop).setup().get();
        Screens.settle();
        cropper.findViewById(R.id.oc_action_bar).findViewById(R.id.oc_btn_action).performClick();
        Screens.settleUntil(cropper::isFinishing);

        assertEquals(String.valueOf(shadowOf(cropper).getResultIntent().getSerializableExtra("com.yalantis.ucrop.Error")),
                Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri output = shadowOf(cropper).getResultIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        assertNotNull(output);
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }
}
