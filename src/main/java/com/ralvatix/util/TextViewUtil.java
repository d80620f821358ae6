package com.ralvatix.util;

import android.widget.TextView;

/**
 * Reads the text of a TextView (or EditText).
 */
public class TextViewUtil {

    /**
     * The trimmed text, never null.
     */
    public static String getText(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? "" : text.toString().trim();
    }
}
