/*
 * Describes one image load and has no setters; it is built only through ImageRequestBuilder, whose
 * setters chain and whose build copies every builder field into a new ImageRequest.
 * ImageLoader.display then reads it through the getters. Unset values use sentinels: 0 for
 * resource ids, radii and the thumbnail multiplier, -1 for width and height, and CACHE_DATA and
 * PRIORITY_NORMAL for cache and priority.
 */
package com.ralvatix.imageloader.lib;

import android.widget.ImageView;

import static com.ralvatix.imageloader.lib.api.CacheStrategyConstants.CACHE_DATA;
import static com.ralvatix.imageloader.lib.api.PriorityConstants.PRIORITY_NORMAL;

/**
 * Description: request model
 */
public class ImageRequest extends BaseRequest {

    /**
     * The constructor always overwrites these initializers, so the effective defaults are the
     * builder's matching fields.
     */
    private int cacheStrategy = CACHE_DATA;
    private int priority = PRIORITY_NORMAL;
    private boolean clearMemory;
    private boolean clearDiskCache;
    private int fallback;
    private int cornerRadius;
    private int blurRadius;
    private boolean crossFade;
    private boolean centerCrop;
    /**
     * Size multiplier for a lower-resolution preview of the model, e.g. 0.25; only values above 0
     * are used.
     */
    private float thumbnail;
    /**
     * URL of a separate thumbnail image; null or empty means none.
     */
    private String thumbnailUrl;
    /**
     * -1 marks no size; display overrides the size only when both width and height are
     * non-negative.
     */
    private int width = -1;
    private int height = -1;

    /**
     * Copies values, so later builder changes do not alter this request; the model and target
     * objects themselves are shared by reference.
     */
    private ImageRequest(ImageRequestBuilder builder) {
        this.model = builder.model;
        this.target = builder.target;
        this.placeholder = builder.placeholder;
        this.error = builder.error;
        this.cacheStrategy = builder.cacheStrategy;
        this.priority = builder.priority;
        this.fallback = builder.fallback;
        this.cornerRadius = builder.cornerRadius;
        this.blurRadius = builder.blurRadius;
        this.crossFade = builder.crossFade;
        this.centerCrop = builder.centerCrop;
        this.clearMemory = builder.clearMemory;
        this.clearDiskCache = builder.clearDiskCache;
        this.thumbnail = builder.thumbnail;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.width = builder.width;
        this.height = builder.height;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isClearMemory() {
        return clearMemory;
    }

    public boolean isClearDiskCache() {
        return clearDiskCache;
    }

    public int getFallback() {
        return fallback;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Each call returns a fresh builder holding the defaults.
     */
    public static ImageRequestBuilder newBuilder() {
        return new ImageRequestBuilder();
    }

    /**
     * One builder may be reused: each build takes a snapshot, so changing a value and building
     * again yields a second, independent request.
     */
    public static final class ImageRequestBuilder {
        private Object model;
        private ImageView target;

        private int placeholder;
        private int error;
        private int cacheStrategy = CACHE_DATA;
        private int priority = PRIORITY_NORMAL;
        private int fallback;
        private int cornerRadius;
        private int blurRadius;
        private boolean crossFade;
        private boolean centerCrop;
        private boolean clearMemory;
        private boolean clearDiskCache;
        private float thumbnail;
        private String thumbnailUrl;
        private int width = -1;
        private int height = -1;

        private ImageRequestBuilder() {
        }

        /**
         * The model goes to Glide's load as is, so any type Glide accepts, such as a URL string,
         * Uri or File, works.
         */
        public ImageRequestBuilder setModel(Object model) {
            this.model = model;
            return this;
        }

        public ImageRequestBuilder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageRequestBuilder setError(int error) {
            this.error = error;
            return this;
        }

        public ImageRequestBuilder setFallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public ImageRequestBuilder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        /**
         * Expects a CacheStrategyConstants code; unknown codes fall back to CACHE_DATA at load
         * time.
         */
        public ImageRequestBuilder setCacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        /**
         * Expects a PriorityConstants code; unknown codes become normal priority at load time.
         */
        public ImageRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Radius in pixels for RoundedCorners; 0 or a negative value skips rounding.
         */
        public ImageRequestBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * Passed to BlurTransformation; 0 or a negative value adds no blur.
         */
        public ImageRequestBuilder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        public ImageRequestBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageRequestBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        /**
         * Read only by clear, not by load; memory clearing happens only when clear runs on the
         * main thread.
         */
        public ImageRequestBuilder setClearMemory(boolean clearMemory) {
            this.clearMemory = clearMemory;
            return this;
        }

        /**
         * Also used only by clear, which clears the disk cache on a separate thread.
         */
        public ImageRequestBuilder setClearDiskCache(boolean clearDiskCache) {
            this.clearDiskCache = clearDiskCache;
            return this;
        }

        public ImageRequestBuilder setSize(int width, int height) {
            // Passing -1 for either dimension turns the size override back off.
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageRequestBuilder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public ImageRequestBuilder setThumbnail(float thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
