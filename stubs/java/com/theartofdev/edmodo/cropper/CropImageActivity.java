// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): crops without UI (centred rectangle of the ratio, scaled to the requested size) and returns a JPEG in the cache dir.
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
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(crop(getIntent())));
        } catch (Exception e) {
            // The library's activity reports a failure with its own error result code, not
            // RESULT_OK.
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
        }
        // Errors also come back as RESULT_OK; the caller reads them from CropResult.getError().
        setResult(RESULT_OK, result);
        finish();
    }

    private File crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source == null) {
            throw new IOException("no source image uri");
        }
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode image " + source);
        }

        if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false)) {
            long ax = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            long ay = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Largest rectangle of ratio ax:ay that fits, centred.
            int cw;
            int ch;
            if (w * ay > h * ax) {
                ch = h;
                cw = (int) Math.max(1, h * ax / ay);
            } else {
                cw = w;
                ch = (int) Math.max(1, w * ay / ax);
            }
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }

        int reqW = request.getIntExtra(CropImage.EXTRA_REQ_WIDTH, 0);
        int reqH = request.getIntExtra(CropImage.EXTRA_REQ_HEIGHT, 0);
        // Scales with no aspect check and may also enlarge, unlike the library's RESIZE_INSIDE,
        // which only shrinks to fit.
        if (reqW > 0 && reqH > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, reqW, reqH, true);
        }

        File out = File.createTempFile("cropped", ".jpg", getCacheDir());
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            os.close();
        }
        return out;
    }
}
