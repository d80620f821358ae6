/*
 * Video player view that keeps the standard player's behaviour but swaps its mobile-data warning
 * for the app's tips dialog, where confirming starts playback and cancelling only closes the
 * dialog.
 */
package com.solsara.app.tvguide.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.ralvatix.frame.impl.ITipsDialog;
import com.ralvatix.frame.util.OtherUtil;

public class CustomJzvdStd extends JzvdStd {

    public CustomJzvdStd(Context context) {
        super(context);
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void showWifiDialog() {
        showIsNotWifiDialog();
    }

    // 显示移动网络时使用流量的dialog
    private void showIsNotWifiDialog() {
        OtherUtil.getTipsDialog(getContext(), "继续播放", "停止播放", "您当前正在使用移动网络，继续播放将消耗流量", new ITipsDialog() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();

                startVideo();
                // Set only on confirm and after startVideo, so cancelling leaves this shared
                // static flag as it was.
                WIFI_TIP_DIALOG_SHOWED = true;
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
