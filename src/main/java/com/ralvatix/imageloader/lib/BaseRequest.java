/*
 * Base state for requests: the image model, the target ImageView, and placeholder and error
 * resource ids, each exposed through a getter.
 */
package com.ralvatix.imageloader.lib;

import android.widget.ImageView;

public class BaseRequest {

    protected Object model;
    protected ImageView target;

    protected int placeholder;
    protected int error;

    public Object getModel() {
        return model;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

}
