package com.solsara.app.tvguide.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatix.pictureselector.PictureSelector;
import com.ralvatix.util.TimeUtil;
import com.solsara.app.tvguide.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * Helpers shared by the screens: the request suffix, the title bar, times of day and the picture
 * picker.
 */
public class AppCommon {

    /**
     * Appended to every API address; carries the stored login token ("" before login).
     */
    public static String getUrlSuffix() {
        try {
            return "?token=" + URLEncoder.encode(Prefs.getToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills the title bar of the page (layout_title_bar): title text, colour and gravity, bar
     * background, back icon. With showBack the back icon shows and finishes the page.
     */
    public static void initTitleBar(Context context, String title, int titleColorRes, int bgColorRes, int backIconRes,
                                    int gravity, boolean showBack) {
        final Activity activity = (Activity) context;
        TextView titleTv = activity.findViewById(R.id.title_tv);
        titleTv.setText(title);
        titleTv.setTextColor(ContextCompat.getColor(activity, titleColorRes));
        titleTv.setGravity(gravity);
        ((View) titleTv.getParent()).setBackgroundColor(ContextCompat.getColor(activity, bgColorRes));
        ImageView backIv = activity.findViewById(R.id.back_iv);
        backIv.setImageResource(backIconRes);
        backIv.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * e.g. "06-18"
     */
    public static String formatDate(long millis) {
        return TimeUtil.formatTime(millis, "MM-dd");
    }

    /**
     * e.g. "19:30"
     */
    public static String formatTime(long millis) {
        return TimeUtil.formatTime(millis, "HH:mm");
    }

    /**
     * 12:00 of the day of millis, in milliseconds.
     */
    public static long getNoonStart(long millis) {
        return timeOfDay(millis, 12);
    }

    /**
     * 18:00 of the day of millis, in milliseconds.
     */
    public static long getEveningStart(long millis) {
        return timeOfDay(millis, 18);
    }

    private static long timeOfDay(long millis, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Picks up to 3 images; the result comes to the fragment's onActivityResult with request code 88.
     */
    public static void openPictureSelector(Fragment fragment) {
        PictureSelector.create(fragment).openGallery(3, 88);
    }

    /**
     * The device, e.g. "<maker> <model>; Android 9".
     */
    public static String getClientInfo() {
        return Build.BRAND + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
    }
}
