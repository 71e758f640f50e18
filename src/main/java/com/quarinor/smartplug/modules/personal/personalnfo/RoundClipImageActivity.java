/*
 * Lets the user crop a picked image to a circle for the avatar. onCreate decodes the intent's data
 * uri in two passes, scaling it down, and puts it into the clip view. If nothing can be decoded,
 * it closes at once with a toast. The title bar's save button runs saveClip, which writes a PNG
 * and ends with RESULT_OK and the file's absolute path under KEY_CLIP_PATH.
 */
package com.quarinor.smartplug.modules.personal.personalnfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.modules.data.local.file.StoragePaths;
import com.quarinor.smartplug.utils.AppInfoUtils;
import com.quarinor.smartplug.utils.LogUtils;
import com.quarinor.smartplug.utils.TitleBarUtils;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.clip.PhiClipImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image (the intent's data uri) in a round clip frame. Confirming saves the clip
 * as a PNG file and returns its path in the KEY_CLIP_PATH extra.
 */
public class RoundClipImageActivity extends BaseActivity {

    public static final String KEY_CLIP_PATH = "clip_path";
    /** The picked image is scaled down to at most about this many pixels per side. */
    private static final int MAX_SIDE = 1024;

    @BindView(R.id.id_clipImageLayout)
    PhiClipImageView mClipImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_clip_image_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.clip_avatar);
        PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.title_bar);
        titleBar.setRightText(R.string.save);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClip();
            }
        });
        Bitmap bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            AppInfoUtils.showToast(R.string.load_image_fail);
            finish();
            return;
        }
        mClipImageLayout.setClipImage(bitmap);
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size into outWidth and outHeight, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // The sample size doubles until both sides fit. For a 4000x3000 image it goes 1
            // (4000), then 2 (2000), then 4 (1000 and 750), so the bitmap decodes at 1000x750.
            // When the bounds pass fails, both sizes are -1 and the loop never runs.
            while (options.outWidth / options.inSampleSize > MAX_SIDE
                    || options.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // The bounds pass consumed the first stream, so the uri is opened again for the real
            // decode.
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            LogUtils.logError(TAG, "decode image failed: " + e);
            return null;
        }
    }

    private void saveClip() {
        Bitmap clip = mClipImageLayout.getClippedBitmap();
        // A fixed name, so each save overwrites the previous clip.
        File file = new File(StoragePaths.clipDir, "avatar_clip.png");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                clip.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closed in finally, so a failed write does not leave the file open.
                out.close();
            }
        } catch (IOException e) {
            LogUtils.logError(TAG, "save clip failed: " + e);
            AppInfoUtils.showToast(R.string.save_image_fail);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_CLIP_PATH, file.getAbsolutePath()));
        finish();
    }
}
