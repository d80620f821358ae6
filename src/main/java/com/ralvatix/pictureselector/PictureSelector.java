package com.ralvatix.pictureselector;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvatix.frame.FrameApplication;
import com.ralvatix.pictureselector.app.bean.LocalMediaBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images with the system's picker and turns its result into readable files.
 */
public class PictureSelector {

    private static int maxCount = Integer.MAX_VALUE;

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /**
     * Opens the system's image picker for up to maxCount images; the result comes to the
     * fragment's onActivityResult with requestCode.
     */
    public void openGallery(int maxCount, int requestCode) {
        PictureSelector.maxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked images (at most the maxCount of the last openGallery), each copied into the
     * cache dir; empty when nothing came back.
     */
    public static ArrayList<LocalMediaBean> obtainMultipleResult(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMediaBean> result = new ArrayList<>();
        Context context = FrameApplication.getApp();
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        for (int i = 0; i < uris.size() && result.size() < maxCount; i++) {
            File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                result.add(new LocalMediaBean(file.getPath()));
            } catch (IOException e) {
                file.delete();
            }
        }
        return result;
    }
}
