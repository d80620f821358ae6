package com.solsara.app.tvguide.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvatix.frame.FrameApplication;
import com.ralvatix.util.JsonUtil;
import com.solsara.app.tvguide.app.bean.LaunchBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the app keeps between starts: the first-load flag, the login token, the launch info and
 * its image (a file under files/), and the recent search keywords (a JSON array).
 */
public class Prefs {

    private static Bitmap launchImage;

    private static SharedPreferences sp() {
        return FrameApplication.getApp().getSharedPreferences("tvguide", Context.MODE_PRIVATE);
    }

    public static boolean isFirstLoad() {
        return sp().getBoolean("firstLoad", true);
    }

    public static void setFirstLoad(boolean firstLoad) {
        sp().edit().putBoolean("firstLoad", firstLoad).apply();
    }

    /**
     * "" when the device has not logged in.
     */
    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    /**
     * The last launch info with data, or null.
     */
    public static LaunchBean getLaunch() {
        String json = sp().getString("launch", "");
        return json.isEmpty() ? null : JsonUtil.fromJson(json, LaunchBean.class);
    }

    public static void setLaunch(LaunchBean launch) {
        sp().edit().putString("launch", JsonUtil.toJson(launch)).apply();
    }

    /**
     * The stored launch image, decoded once; null when none is stored.
     */
    public static Bitmap getLaunchImage() {
        if (launchImage == null && launchImageFile().exists()) {
            try (FileInputStream in = new FileInputStream(launchImageFile())) {
                launchImage = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return launchImage;
    }

    /**
     * Stores the image bytes for the next start; null removes the image.
     */
    public static void setLaunchImage(byte[] image) throws IOException {
        launchImage = null;
        if (image == null) {
            launchImageFile().delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(launchImageFile())) {
            out.write(image);
        }
    }

    private static File launchImageFile() {
        return new File(FrameApplication.getApp().getFilesDir(), "launch_image");
    }

    public static String getSearchRecord() {
        return sp().getString("searchRecord", "");
    }

    public static void setSearchRecord(String searchRecord) {
        sp().edit().putString("searchRecord", searchRecord).apply();
    }
}
