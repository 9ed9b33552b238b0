package com.selterix.unified_new_arch.cargo.ImageCropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen: the photo with its crop frame, "Crop" and "Cancel". Crop writes the part inside
 * the frame as a JPEG next to the app's cache and answers RESULT_OK with its uri; a photo that can't
 * be read answers 204 with the error; Cancel answers RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {

    private CropImageView cropImageView;
    private Uri source;
    private Bitmap bitmap;
    private Exception loadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        String guidelines = getIntent().getStringExtra(CropImage.EXTRA_GUIDELINES);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        if (guidelines != null) cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        buttons.addView(cancel);
        buttons.addView(crop);
        root.addView(buttons);
        setContentView(root);

        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IllegalArgumentException("Not an image: " + source);
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            loadError = e;
        }
    }

    /** The frame mapped from the view onto the bitmap (FIT_CENTER), clipped to it. */
    private int[] bitmapBounds() {
        RectF frame = cropImageView.getCropFrame();
        int vw = cropImageView.getWidth(), vh = cropImageView.getHeight();
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        if (vw == 0 || vh == 0) return new int[]{0, 0, bw, bh};
        float scale = Math.min(vw / (float) bw, vh / (float) bh);
        float dx = (vw - bw * scale) / 2f, dy = (vh - bh * scale) / 2f;
        int left = clamp((frame.left - dx) / scale, bw), top = clamp((frame.top - dy) / scale, bh);
        int right = clamp((frame.right - dx) / scale, bw), bottom = clamp((frame.bottom - dy) / scale, bh);
        if (right - left < 1 || bottom - top < 1) return new int[]{0, 0, bw, bh};
        return new int[]{left, top, right - left, bottom - top};
    }

    private static int clamp(float v, int max) {
        return Math.max(0, Math.min(max, Math.round(v)));
    }

    private void crop() {
        Intent data = new Intent();
        if (loadError != null) {
            data.putExtra(CropImage.EXTRA_RESULT, new CropImageView.CropResult(source, null, loadError));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
            finish();
            return;
        }
        try {
            int[] b = bitmapBounds();
            Bitmap cropped = Bitmap.createBitmap(bitmap, b[0], b[1], b[2], b[3]);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            data.putExtra(CropImage.EXTRA_RESULT, new CropImageView.CropResult(source, Uri.fromFile(out), null));
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(CropImage.EXTRA_RESULT, new CropImageView.CropResult(source, null, e));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        }
        finish();
    }
}
