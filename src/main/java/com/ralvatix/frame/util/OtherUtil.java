/*
 * Small UI helpers. One builds and shows a two-button tips dialog whose buttons call back into
 * ITipsDialog. One resolves a colour resource through the application context. One places a single
 * compound drawable on a TextView. One shortens text with a trailing ellipsis.
 */
package com.ralvatix.frame.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ralvatix.frame.FrameApplication;
import com.ralvatix.frame.impl.ITipsDialog;
import com.solsara.app.tvguide.R;

/**
 * 杂项工具
 */
public class OtherUtil {

    public enum DrawableDir {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * 显示提示对话框，按钮回调由调用方关闭对话框
     */
    public static Dialog getTipsDialog(Context context, String sureText, String cancelText, String content, ITipsDialog iTipsDialog) {
        // The dialog uses the FrameDialogStyle theme and the frame_dialog_tips layout, which must
        // contain the three ids looked up below.
        Dialog dialog = new Dialog(context, R.style.FrameDialogStyle);
        dialog.setContentView(R.layout.frame_dialog_tips);
        TextView contentTv = dialog.findViewById(R.id.frame_tips_content);
        TextView sureTv = dialog.findViewById(R.id.frame_tips_sure);
        TextView cancelTv = dialog.findViewById(R.id.frame_tips_cancel);
        contentTv.setText(content);
        sureTv.setText(sureText);
        cancelTv.setText(cancelText);
        // The click listeners only forward the dialog to the callback and never dismiss it, so
        // each callback must close it itself.
        sureTv.setOnClickListener(v -> iTipsDialog.onSure(dialog));
        cancelTv.setOnClickListener(v -> iTipsDialog.onCancel(dialog));
        // The dialog is already visible when it is returned; the caller keeps the reference to
        // dismiss it later.
        dialog.show();
        return dialog;
    }

    public static int getResInt(@ColorRes int colorRes) {
        // Resolves through the application, not an activity, so colours follow the app-level
        // resources and theme.
        return ContextCompat.getColor(FrameApplication.getApp(), colorRes);
    }

    /**
     * 在指定方向设置图片，其余方向清空
     */
    public static void setCompoundDrawables(TextView textView, @DrawableRes int drawableRes, DrawableDir dir) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty. Without
        // these intrinsic-size bounds, the image would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Exactly one position gets the drawable; passing null for the other three clears any
        // image set there before.
        textView.setCompoundDrawables(dir == DrawableDir.LEFT ? drawable : null,
                dir == DrawableDir.TOP ? drawable : null,
                dir == DrawableDir.RIGHT ? drawable : null,
                dir == DrawableDir.BOTTOM ? drawable : null);
    }

    /**
     * 超过length的部分用省略号代替，例如("abcdefg", 3)得到"abc..."
     */
    public static String splitStrToPoint(String str, int length) {
        // A string whose length is equal to length, or shorter, comes back unchanged. A longer one
        // grows to length plus three characters, for example ("abcd", 2) gives "ab...".
        return str.length() > length ? str.substring(0, length) + "..." : str;
    }
}
