// Stand-in for Android Image Cropper's screen: it has no crop frame, so it reads the picked image
// through the ContentResolver, writes it whole as a PNG in the app's cache and returns that file's
// file:// Uri with RESULT_OK. An image it can't read returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri cropped = crop(getIntent().getData());
        if (cropped == null) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        } else {
            setResult(RESULT_OK, new Intent().setData(cropped));
        }
        finish();
    }

    private Uri crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked == null) {
                return null;
            }
            File file = new File(getCacheDir(), "cropped.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picked.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
