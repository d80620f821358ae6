package com.solsara.app.tvguide.utils;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.ralvatix.imageloader.lib.ImageRequest;
import com.solsara.app.tvguide.R;

/**
 * The app's image requests, handed to ImageLoaderManager.getInstance().load or clear. A width or
 * height of 0 leaves that side to the view's own size.
 */
public class ImageLoaders {

    public static ImageRequest loadImage(String url, ImageView imageView) {
        return cropped(url, imageView).build();
    }

    public static ImageRequest loadImageSized(String url, ImageView imageView, int width, int height) {
        return cropped(url, imageView)
                .setSize(width, height)
                .build();
    }

    /**
     * model is a URL or a local File.
     */
    public static ImageRequest loadImageRounded(Object model, ImageView imageView, int width, int height) {
        return cropped(model, imageView)
                .setCornerRadius(SizeUtils.dp2px(4.0F))
                .setSize(width, height)
                .build();
    }

    /**
     * Uncropped and unsized, for pictures the user zooms. Glide keys its cache by the URL, which is
     * the key every caller passes.
     */
    public static ImageRequest loadImageWithKey(String key, String url, ImageView imageView) {
        return ImageRequest.newBuilder()
                .setModel(url)
                .setTarget(imageView)
                .setError(R.mipmap.img_loading_error)
                .build();
    }

    /**
     * A request that clears Glide's memory and disk caches.
     */
    public static ImageRequest createLoaderConfig() {
        return ImageRequest.newBuilder()
                .setClearMemory(true)
                .setClearDiskCache(true)
                .build();
    }

    /**
     * Centre-cropped, with the loading-error picture as placeholder and error.
     */
    private static ImageRequest.ImageRequestBuilder cropped(Object model, ImageView imageView) {
        return ImageRequest.newBuilder()
                .setModel(model)
                .setTarget(imageView)
                .setPlaceholder(R.mipmap.img_loading_error)
                .setError(R.mipmap.img_loading_error)
                .setCenterCrop(true);
    }
}
