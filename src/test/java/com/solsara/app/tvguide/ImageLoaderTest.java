/*
 * Exercises the image loader library end to end: requests built by ImageLoaders or by
 * ImageRequest's builder go through ImageLoaderManager and Glide into one ImageView inside a bare
 * Page activity. Setup tears Glide down so each test starts with fresh caches, then lays out the
 * view at 200 by 120. shows() compares the view's drawable with a resource bitmap, and
 * showsPicture() compares its centre pixel with colourOf(). requestSettingsReachGlide reads
 * Glide's private fields on the view tag through reflection, so it depends on Glide's internal
 * field names. cacheSizeTextAndClearing fills the caches with two pictures, then clears them.
 */
package com.solsara.app.tvguide;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.imageloader.lib.ImageRequest;
import com.ralvatix.imageloader.lib.api.CacheStrategyConstants;
import com.ralvatix.imageloader.lib.api.PriorityConstants;
import com.ralvatix.imageloader.lib.utils.GlideUtils;
import com.ralvatix.imageloader.lib.utils.transformation.BlurTransformation;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The image loader library through the app's entry (ImageLoaderManager, set up by the
 * Application, with the app's ImageLoaders requests) into a real ImageView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /** A plain page to hold the picture. */
    public static class Page extends RxFragmentActivity {
    }

    /**
     * Rebuilt in each setUp. The view is the single target that every request in a test replaces.
     */
    private RxFragmentActivity activity;
    private ImageView view;
    private String base;

    @Before
    public void setUp() throws Exception {
        base = "http://127.0.0.1:" + AppTestSupport.server().port() + "/";
        AppTestSupport.resetAppState();
        // Glide is kept in a static: start each test with its own caches in this test's folders.
        Glide.tearDown();
        activity = Robolectric.buildActivity(Page.class).setup().get();
        view = new ImageView(activity);
        // A fixed 200x120 size gives Glide a measured target, so requests without an explicit size
        // can complete.
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 120));
    }

    /** The server's solid colour for the picture name (as it draws it). */
    private static int colourOf(String name) {
        // The low 16 bits of the name's hash, divided by 65536, give a hue in [0,1). Saturation is
        // fixed at 0.45 and brightness at 0.85, and alpha is forced opaque. For example, low bits
        // of 0 give hue 0, which is RGB (217,119,119).
        return Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f) | 0xFF000000;
    }

    private boolean shows(int resId) {
        Drawable shown = view.getDrawable();
        // sameAs compares pixels and configuration, so a match holds even though the view's Bitmap
        // is a different instance from a fresh decode of the resource.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap()
                .sameAs(((BitmapDrawable) ContextCompat.getDrawable(activity, resId)).getBitmap());
    }

    private boolean showsPicture(String name) {
        Drawable shown = view.getDrawable();
        if (!(shown instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // Only the centre pixel is sampled, which stays clear of any cropped or rounded edge.
        // Alpha is forced opaque on both sides, so only RGB is compared.
        return (bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000) == colourOf(name);
    }

    /** The app's request shows its placeholder, then the server's picture. */
    @Test
    public void appRequestShowsPlaceholderThenServerPicture() {
        ImageLoaderManager.getInstance().load(activity, ImageLoaders.loadImage(base + "img/b1.png", view));
        // The placeholder must be on the view as soon as load returns, before the server has
        // answered.
        assertTrue("placeholder", shows(R.mipmap.img_loading_error));
        AppTestSupport.waitFor("the server's picture", () -> showsPicture("b1.png"), 10000);
    }

    /** A failing address shows the error picture (not the placeholder); no model shows the fallback. */
    @Test
    public void failingUrlShowsErrorAndNullModelFallback() {
        ImageRequest.ImageRequestBuilder builder = ImageRequest.newBuilder().setTarget(view)
                .setPlaceholder(R.mipmap.ic_launcher).setError(R.mipmap.img_loading_error);
        // This path is expected to fail, so Glide replaces the placeholder with the error
        // drawable.
        ImageLoaderManager.getInstance().load(activity, builder.setModel(base + "page/missing.png").build());
        assertTrue("placeholder", shows(R.mipmap.ic_launcher));
        AppTestSupport.waitFor("the error picture", () -> shows(R.mipmap.img_loading_error), 10000);

        // The builder is reused with a null model. With a fallback set, Glide shows the fallback
        // and not the error drawable.
        ImageLoaderManager.getInstance().load(activity, builder.setModel(null).setFallback(R.mipmap.search_white).build());
        AppTestSupport.waitFor("the fallback picture", () -> shows(R.mipmap.search_white), 5000);
    }

    /**
     * Looks only at fields declared on the object's own class. A field inherited from a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The options Glide holds for the request now on the view. */
    private RequestOptions loaded(ImageRequest request) throws Exception {
        ImageLoaderManager.getInstance().load(activity, request);
        // Glide keeps its request in the view's tag. The requestOptions field is read right after
        // load, so it holds the options built for this request.
        return (RequestOptions) field(view.getTag(), "requestOptions");
    }

    /** The bitmap transformations the options apply, in order. */
    private static List<Class<?>> transformations(RequestOptions options) throws Exception {
        List<Class<?>> out = new ArrayList<>();
        // Glide keys transformations by resource class. The Bitmap entry wraps a collection field
        // named transformations, and its order is the order they are applied.
        for (Object t : (Collection<?>) field(options.getTransformations().get(Bitmap.class), "transformations")) {
            out.add(t.getClass());
        }
        return out;
    }

    /** Cache strategy, priority, size, corners, blur and thumbnails as Glide's request options. */
    @Test
    public void requestSettingsReachGlide() throws Exception {
        String url = base + "img/b2.png";
        // loadImageRounded(url, view, 120, 80) must give a 120x80 override, DATA disk caching,
        // normal priority, and center-crop followed by rounded corners.
        RequestOptions rounded = loaded(ImageLoaders.loadImageRounded(url, view, 120, 80));
        assertEquals(DiskCacheStrategy.DATA, rounded.getDiskCacheStrategy());
        assertEquals(Priority.NORMAL, rounded.getPriority());
        assertEquals(120, rounded.getOverrideWidth());
        assertEquals(80, rounded.getOverrideHeight());
        assertEquals(R.mipmap.img_loading_error, rounded.getPlaceholderId());
        assertEquals(Arrays.asList(CenterCrop.class, RoundedCorners.class), transformations(rounded));

        ImageRequest.ImageRequestBuilder builder = ImageRequest.newBuilder().setModel(url).setTarget(view);
        RequestOptions resource = loaded(builder.setCacheStrategy(CacheStrategyConstants.CACHE_RESOURCE)
                .setPriority(PriorityConstants.PRIORITY_HIGH).setBlurRadius(3).setSize(200, -1).build());
        assertEquals(DiskCacheStrategy.RESOURCE, resource.getDiskCacheStrategy());
        assertEquals(Priority.HIGH, resource.getPriority());
        assertEquals(-1, resource.getOverrideWidth());
        assertEquals(Arrays.asList(BlurTransformation.class), transformations(resource));
        // The reused builder keeps blur radius 3 and adds corner radius 8. The asserted order is
        // corners first, then blur.
        RequestOptions cornersAndBlur = loaded(builder.setCornerRadius(8).build());
        assertEquals(Arrays.asList(RoundedCorners.class, BlurTransformation.class), transformations(cornersAndBlur));
        assertEquals(DiskCacheStrategy.DATA, loaded(builder.setCacheStrategy(CacheStrategyConstants.CACHE_DATA).build()).getDiskCacheStrategy());
        // 99 matches neither constant set, and the asserted result falls back to DATA caching and
        // NORMAL priority.
        RequestOptions unknown = loaded(builder.setCacheStrategy(99).setPriority(99).build());
        assertEquals(DiskCacheStrategy.DATA, unknown.getDiskCacheStrategy());
        assertEquals(Priority.NORMAL, unknown.getPriority());

        // Glide keeps the thumbnail request in the "thumb" field. A 0.25 multiplier must reach it
        // as the size multiplier.
        ImageLoaderManager.getInstance().load(activity, builder.setThumbnail(0.25f).build());
        Object thumb = field(view.getTag(), "thumb");
        assertEquals(0.25f, ((RequestOptions) field(thumb, "requestOptions")).getSizeMultiplier(), 0f);
        // With a multiplier of 0 and a thumbnail URL, the thumbnail request loads that URL
        // instead.
        ImageLoaderManager.getInstance().load(activity, builder.setThumbnail(0).setThumbnailUrl(base + "img/t.png").build());
        assertEquals(base + "img/t.png", field(field(view.getTag(), "thumb"), "model"));
    }

    /** The cache-size text the Mine tab shows, and clearing both caches as it does. */
    @Test
    public void cacheSizeTextAndClearing() throws Exception {
        // Loading m2 into the same view releases m1 from the view into Glide's memory cache, which
        // the check after the loop relies on.
        for (String name : new String[]{"m1.png", "m2.png"}) {
            ImageLoaderManager.getInstance().load(activity, ImageLoaders.loadImage(base + "img/" + name, view));
            AppTestSupport.waitFor(name, () -> showsPicture(name), 10000);
        }
        MemoryCache memory = (MemoryCache) field(Glide.get(activity), "memoryCache");
        assertTrue("m1 released to the memory cache", memory.getCurrentSize() > 0);
        String size = GlideUtils.getCacheSize(activity);
        // The text must have a non-zero integer part, exactly two decimals and "KB", e.g.
        // "12.34KB".
        assertTrue(size, size.matches("[1-9]\\d*\\.\\d\\dKB"));

        // After clear with the app's loader config, the memory cache must be empty at once, while
        // the disk cache is only waited for.
        ImageLoaderManager.getInstance().clear(activity, ImageLoaders.createLoaderConfig());
        assertEquals(0, memory.getCurrentSize());
        File disk = Glide.getPhotoCacheDir(activity);
        AppTestSupport.waitFor("the disk cache cleared", () -> GlideUtils.getDirectorySize(disk) == 0, 10000);
    }
}
