/*
 * Turns an ImageRequest into a Glide load. load and clear cast the incoming request and hand it to
 * display or clearCache. display starts a RequestBuilder for the model and adds an optional
 * thumbnail and cross-fade. It then gathers cache strategy, priority, transformations,
 * placeholder, error, fallback and size into one RequestOptions, applies it and loads into the
 * request's ImageView. clearCache clears Glide's disk cache on a new thread, and clears its memory
 * cache only when called on the main thread.
 */
package com.ralvatix.imageloader.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralvatix.imageloader.lib.api.Configurator;
import com.ralvatix.imageloader.lib.api.Loader;
import com.ralvatix.imageloader.lib.utils.transformation.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

import static com.ralvatix.imageloader.lib.api.CacheStrategyConstants.CACHE_ALL;
import static com.ralvatix.imageloader.lib.api.CacheStrategyConstants.CACHE_AUTOMATIC;
import static com.ralvatix.imageloader.lib.api.CacheStrategyConstants.CACHE_DATA;
import static com.ralvatix.imageloader.lib.api.CacheStrategyConstants.CACHE_NONE;
import static com.ralvatix.imageloader.lib.api.CacheStrategyConstants.CACHE_RESOURCE;
import static com.ralvatix.imageloader.lib.api.PriorityConstants.PRIORITY_HIGH;
import static com.ralvatix.imageloader.lib.api.PriorityConstants.PRIORITY_IMMEDIATE;
import static com.ralvatix.imageloader.lib.api.PriorityConstants.PRIORITY_LOW;
import static com.ralvatix.imageloader.lib.api.PriorityConstants.PRIORITY_NORMAL;

/**
 * Description: Glide based implementation of the loader
 */
public class ImageLoader implements Loader, Configurator {

    @Override
    public void load(@Nullable Context context, @Nullable BaseRequest request) {
        // Loader is implemented as a raw type, so the argument arrives as a BaseRequest; it must
        // be an ImageRequest or the cast throws ClassCastException.
        display(context, (ImageRequest) request);
    }

    @Override
    public void clear(@Nullable Context context, @Nullable BaseRequest request) {
        clearCache(context, (ImageRequest) request);
    }

    @Override
    public void configure(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    public void display(@Nullable Context context, @Nullable ImageRequest request) {
        RequestBuilder<Drawable> requestBuilder;

        // thumbnail
        if (!TextUtils.isEmpty(request.getThumbnailUrl())) {
            // TextUtils.isEmpty treats both null and "" as absent, so only a non-empty URL starts
            // a second, separate Glide load that serves as the thumbnail.
            requestBuilder = Glide.with(context)
                    .asDrawable()
                    .load(request.getModel())
                    .thumbnail(Glide.with(context).load(request.getThumbnailUrl()));
        } else {
            requestBuilder = Glide.with(context)
                    .asDrawable()
                    .load(request.getModel());
        }

        // cross fade
        if (request.isCrossFade()) {
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        }

        // thumbnail
        if (request.getThumbnail() > 0) {
            // A multiplier such as 0.25 also loads the model at a quarter of the target size as a
            // preview; the default of 0 adds nothing.
            requestBuilder.thumbnail(request.getThumbnail());
        }

        RequestOptions options = new RequestOptions();

        // Cache strategy
        switch (request.getCacheStrategy()) {
            case CACHE_ALL:
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case CACHE_NONE:
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case CACHE_DATA:
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case CACHE_RESOURCE:
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case CACHE_AUTOMATIC:
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            // Any code outside 0 to 4, e.g. 7, falls back to DATA, the same as the request's
            // default cache strategy.
            default:
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
        }

        // Priority
        switch (request.getPriority()) {
            case PRIORITY_LOW:
                options.priority(Priority.LOW);
                break;
            case PRIORITY_NORMAL:
                options.priority(Priority.NORMAL);
                break;
            case PRIORITY_HIGH:
                options.priority(Priority.HIGH);
                break;
            case PRIORITY_IMMEDIATE:
                options.priority(Priority.IMMEDIATE);
                break;
            default:
                // Unknown priority codes, e.g. 9, are treated as NORMAL, matching the request
                // default.
                options.priority(Priority.NORMAL);
                break;
        }

        // Crop, corners and blur are applied in turn as one transformation: each transform() call
        // would replace the one before.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (request.isCenterCrop()) {
            // Crop goes first so that rounding and blur work on the cropped bitmap.
            transformations.add(new CenterCrop());
        }

        // Rounded
        if (request.getCornerRadius() > 0) {
            transformations.add(new RoundedCorners(request.getCornerRadius()));
        }

        // Blur
        if (request.getBlurRadius() > 0) {
            transformations.add(new BlurTransformation(request.getBlurRadius()));
        }
        if (!transformations.isEmpty()) {
            // Glide's MultiTransformation rejects an empty collection, so the option is set only
            // when at least one transformation was added.
            options.transform(new MultiTransformation<>(transformations));
        }

        // Placeholder
        if (request.getPlaceholder() != 0) {
            // 0 stands for no resource, since 0 is never a valid Android resource id, so unset ids
            // leave Glide's defaults in place.
            options.placeholder(request.getPlaceholder());
        }

        // Error
        if (request.getError() != 0) {
            options.error(request.getError());
        }

        // Fallback
        if (request.getFallback() != 0) {
            // Fallback is shown when the model itself is null, unlike error, which covers failed
            // loads.
            options.fallback(request.getFallback());
        }

        // size
        if (request.getWidth() >= 0 && request.getHeight() >= 0) {
            // Width and height default to -1, so override happens only after setSize with both
            // values non-negative; setSize(200, -1) leaves Glide to size from the view.
            options.override(request.getWidth(), request.getHeight());
        }

        // apply merges the gathered options into the builder; into starts the load bound to the
        // ImageView, replacing any earlier Glide load on that view.
        requestBuilder.apply(options).into(request.getTarget());
    }

    public void clearCache(@Nullable Context context, @Nullable ImageRequest request) {
        // disk cache
        if (request.isClearDiskCache()) {
            // Glide requires clearDiskCache to run off the main thread, so a new thread is started
            // and this method returns before the clear finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        }
        // memory cache
        if (request.isClearMemory() && Looper.myLooper() == Looper.getMainLooper()) {
            // Glide's clearMemory must run on the main thread; on any other thread this step is
            // skipped silently rather than posted.
            Glide.get(context).clearMemory();
        }
    }
}
