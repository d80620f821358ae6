/*
 * Two button callbacks, each handed the dialog they came from.
 */
package com.ralvatix.frame.impl;

import android.app.Dialog;

/**
 * 提示对话框按钮回调，由回调自行关闭对话框
 */
public interface ITipsDialog {

    void onSure(Dialog dialog);

    void onCancel(Dialog dialog);
}
