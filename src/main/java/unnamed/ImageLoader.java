/*
 * Loads images from URLs into ImageView widgets using a memory cache, a disk cache and two worker
 * pools, then decodes, reshapes and animates them. display runs on the calling thread. It records
 * the view's latest URL in viewKeys, derives the decode target size, and then either shows a
 * memory-cached bitmap at once or shows the loading state and submits a LoadTask. A LoadTask
 * fetches and decodes through fetchBitmap and decodeAndTransform off the main thread, stores the
 * result in memoryCache and posts a DisplayTask to the main looper. Both tasks and the animation
 * callbacks compare against viewKeys, so a result for a URL the view no longer wants is dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    // fallback size used for the target width and height.
    private static final int MAX_SIDE_PIXELS = 800;
    // the main context this downloader is working within. Must be passed as parameter.
    private Context context;
    // the global configs.
    private CacheConfig config;
    // executor for resizing, transforming and processing images.
    private ExecutorService loadExecutor;
    // executor for images that are already cached on disk.
    private ExecutorService diskExecutor;
    // this map keeps track of what image each view is supposed to have loaded. Only this request is fulfilled for a view when the loading is completed.
    private Map<ImageView, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    // the memory cache management.
    private MemoryCache memoryCache;
    // An object associated with the application's main thread.
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Uses defaultConfig, so the disk cache lives in the app's cache directory.
     */
    public ImageLoader(Context context) {
        this(context, defaultConfig(context));
    }

    /**
     * Builds the config for the public constructor; the sizeLimit of 10 is handed on unchanged
     * inside config.
     */
    private static CacheConfig defaultConfig(Context context) {
        CacheConfig config = new CacheConfig();
        // set cache folder.
        config.cacheDir = context.getCacheDir();
        config.sizeLimit = 10;
        return config;
    }

    /**
     * Creates six threads for requests that must be fetched and three for requests already on
     * disk, so disk hits do not queue behind uncached ones.
     */
    private ImageLoader(Context context,
                        CacheConfig cacheConfig) {
        this.context = context;
        this.config = cacheConfig;
        this.loadExecutor = Executors.newFixedThreadPool(6);
        this.diskExecutor = Executors.newFixedThreadPool(3);
        this.memoryCache = new MemoryCache();
    }

    /**
     * Touches the view directly, so it expects the main thread. Throws for a null view or null
     * options. Writes the target size into options, the same object the worker later reads, then
     * either finishes synchronously from the memory cache or queues background work. The overlay,
     * if given, is shown while loading and hidden once an image or failure state is shown.
     */
    public final void display(String url, ImageView view, View overlay, View.OnClickListener onClickListener, ImageOptions options) {
        if (view == null) {
            throw new NullViewException();
        }
        if (options == null) {
            throw new NullOptionsException();
        }
        ImageTarget target = new ImageTarget(view, overlay, onClickListener, options);
        // With evictPreviousTag, the memory entry named by the view's previous tag is dropped, and
        // the tag becomes the new memory key (url plus suffix). Otherwise the tag is just the URL
        // and nothing is evicted.
        if (options.evictPreviousTag) {
            Object oldTag = view.getTag();
            if (oldTag != null) {
                memoryCache.remove(String.valueOf(oldTag));
            }
            view.setTag(url + options.getCacheKeySuffix());
        } else {
            view.setTag(url);
        }

        // Decides the decode target stored in options. The two HIGHEST modes decode at full
        // resolution, so they leave the target untouched.
        switch (options.getDecodeConfig()) {
            case HIGHEST_CONFIG:
                break;
            case HIGHEST_CONFIG_LOW_MEMORY:
                break;
            // Uses the measured size as is. Each side that is not yet measured (0 before layout)
            // becomes 800 on its own, and a measured side is then left at whatever target options
            // already held. Example: measured 0 x 300 sets only the target width, to 800.
            case USE_NEEDED_SIZE_UNLIMITED: {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                if (width <= 0 || height <= 0) {
                    if (width <= 0) {
                        width = MAX_SIDE_PIXELS;
                        options.setTargetWidth(MAX_SIDE_PIXELS);
                    }
                    if (height <= 0) {
                        height = MAX_SIDE_PIXELS;
                        options.setTargetHeight(MAX_SIDE_PIXELS);
                    }
                } else {
                    options.setTargetHeight(height);
                    options.setTargetWidth(width);
                }
                break;
            }
            // Caps the longer side at 800 and keeps the aspect ratio. Example: 1600 x 1200 becomes
            // 800 x 600, and 600 x 1000 becomes 480 x 800. Sides of equal length pass through
            // unchanged, because both branches need one side strictly longer.
            default: {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                if (width > MAX_SIDE_PIXELS && width > height) {
                    //we scale down the view wrt width.
                    height = (int) (height * (MAX_SIDE_PIXELS / (float) width));
                    width = MAX_SIDE_PIXELS;
                } else {
                    if (height > MAX_SIDE_PIXELS && height > width) {
                        //we scale down the view wrt height.
                        width = (int) (width * (MAX_SIDE_PIXELS / (float) height));
                        height = MAX_SIDE_PIXELS;
                    }
                }
                options.setTargetHeight(height);
                options.setTargetWidth(width);
                break;
            }
        }
        // Registered before the cache lookup, so staleness checks from earlier requests for this
        // view already see the new URL.
        viewKeys.put(view, url);
        // The memory key is the URL plus the options suffix, so one URL decoded with different
        // options occupies separate entries.
        final Bitmap bitmap = memoryCache.get(url + options.getCacheKeySuffix());
        if (bitmap != null) {
            // Labelled so an animation branch can skip the plain setImageBitmap below and jump to
            // the shared finishing steps after the if.
            showCached:
            if (!isViewStale(view, url)) {
                view.clearAnimation();
                // When shouldAnimateCached is off, or the type is NONE or not listed, the bitmap
                // is set directly below.
                boolean shouldAnimate = options.shouldAnimateCached();
                if (shouldAnimate) {
                    final ImageOptions.LoadCallback loadCallback = options.getLoadCallback();
                    switch (options.getAnimationType()) {
                        // SLIDE_LEFT has no break and shares the SLIDE_RIGHT code; the type is
                        // tested again inside to pick the directions.
                        case ImageOptions.AnimationType.SLIDE_LEFT:

                        case ImageOptions.AnimationType.SLIDE_RIGHT:
                            try {
                                // A right slide sends the old image out to the right and brings
                                // the new one in from the left; a left slide mirrors this.
                                final Animation animToInvisible = options.getAnimationType() == ImageOptions.AnimationType.SLIDE_RIGHT ? slideOutRight() : slideOutLeft();
                                final Animation animToVisible = options.getAnimationType() == ImageOptions.AnimationType.SLIDE_RIGHT ? slideInFromLeft() : slideInFromRight();
                                // The new bitmap is swapped in only after the old image has left,
                                // and only if the view still wants this URL by then.
                                animToInvisible.setAnimationListener(new Animation.AnimationListener() {
                                    public final void onAnimationRepeat(Animation animation) {
                                    }

                                    public final void onAnimationEnd(Animation animation) {
                                        if (isViewStale(view, url)) {
                                            return;
                                        }
                                        try {
                                            view.setImageBitmap(bitmap);
                                            view.startAnimation(animToVisible);
                                        } catch (Throwable t) {
                                            this.getClass().getName();
                                            Logger2.log(t);
                                            view.setImageBitmap(bitmap);
                                        }
                                    }

                                    public final void onAnimationStart(Animation animation) {
                                    }

                                });
                                view.startAnimation(animToInvisible);
                                // Skips the direct setImageBitmap, because the listener sets the
                                // image when the slide-out ends.
                                break showCached;
                            } catch (Throwable t) {
                                this.getClass().getName();
                                Logger2.log(t);
                            }
                            // Reached only if building or starting the animations threw, so
                            // control falls through to the direct setImageBitmap below.
                            break;
                        // The bitmap is set when the fade starts rather than before it, so the
                        // image first appears at zero alpha.
                        case ImageOptions.AnimationType.FADE_SCALE:
                            final AnimationSet animationSet = fadeScaleIn();
                            animationSet.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    view.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            view.startAnimation(animationSet);
                            break showCached;
                        case ImageOptions.AnimationType.NONE:
                            break;
                    }
                }
                // we use default setImage mechanism.
                view.setImageBitmap(bitmap);
            }

            // Runs for stale and fresh views alike once the labelled block is left.
            view.setScaleType(options.getScaleType());
            view.setBackgroundColor(Color.TRANSPARENT);
            if (onClickListener != null) {
                view.setOnClickListener(onClickListener);
            } else {
                view.setClickable(false);
            }
            // Both loading modes may have hidden the view or shown a placeholder, so a cache hit
            // makes it visible again. OVERLAY_ONLY never changed visibility and is skipped.
            switch (options.getVisibilityMode()) {
                case ImageOptions.VisibilityMode.HIDE_WHILE_LOADING:
                case ImageOptions.VisibilityMode.SHOW_PLACEHOLDER:
                    view.setVisibility(View.VISIBLE);
                    break;
            }
            // hide the progress overlay.
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            // A memory hit ends here; no background task is queued.
            return;
        }
        // bitmap was null.
        switch (options.getAnimationType()) {
            case ImageOptions.AnimationType.SLIDE_LEFT: {
                try {
                    final Animation animToInvisible = slideOutLeft();
                    view.clearAnimation();
                    view.startAnimation(animToInvisible);
                } catch (Throwable t) {
                    this.getClass().getName();
                    Logger2.log(t);
                }
                break;
            }
            case ImageOptions.AnimationType.SLIDE_RIGHT: {
                try {
                    final Animation animToInvisible = slideOutRight();
                    view.clearAnimation();
                    view.startAnimation(animToInvisible);
                } catch (Throwable t) {
                    this.getClass().getName();
                    Logger2.log(t);
                }
                break;
            }
            case ImageOptions.AnimationType.FADE_SCALE: {
                try {
                    view.clearAnimation();
                } catch (Throwable t) {
                    this.getClass().getName();
                    Logger2.log(t);
                }
                break;
            }
        }
        // Cases have no break. HIDE_WHILE_LOADING hides the view and then also runs the
        // placeholder and overlay steps, SHOW_PLACEHOLDER runs placeholder and overlay, and
        // OVERLAY_ONLY only shows the overlay.
        switch (options.getVisibilityMode()) {
            case ImageOptions.VisibilityMode.HIDE_WHILE_LOADING:
                view.setVisibility(View.INVISIBLE);
            case ImageOptions.VisibilityMode.SHOW_PLACEHOLDER:
                try {
                    if (options.getPlaceholderResource() != null) {
                        view.setImageResource(options.getPlaceholderResource());
                    }
                } catch (Throwable t) {
                    this.getClass().getName();
                    Logger2.log(t);
                }
                // Placeholder modes reset the background and use the same scale type the final
                // image will get.
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setScaleType(options.getScaleType());
            case ImageOptions.VisibilityMode.OVERLAY_ONLY:
                if (overlay != null) {
                    overlay.setVisibility(View.VISIBLE);
                }
        }
        // The request key is the raw URL; staleness checks compare it against viewKeys.
        ImageRequest request = new ImageRequest(url, target);
        String key = buildCacheKey(url, target.options);
        // Requests whose file is already on disk go to the smaller pool. The flag travels to
        // DisplayTask as fromCache.
        if (DiskCache.isCached(context, config, key)) {
            diskExecutor.submit(new LoadTask(request, true));
        } else {
            loadExecutor.submit(new LoadTask(request, false));
        }
    }

    /**
     * Stale when the view has no recorded URL or a different one. Only the URL is compared, so a
     * newer request for the same URL with other options does not make this one stale.
     */
    final boolean isRequestStale(ImageRequest request) {
        String requestURI = viewKeys.get(request.holder.imageView);
        return requestURI == null || !requestURI.equals(request.key);
    }

    /**
     * Same test as isRequestStale for a bare view and URL; used inside animation callbacks that
     * hold no request.
     */
    final boolean isViewStale(ImageView view, String url) {
        String requestURI = viewKeys.get(view);
        return requestURI == null || !requestURI.equals(url);
    }

    /**
     * Returns the decoded and transformed bitmap, or null. Called from LoadTask on a worker
     * thread, so the optional delay blocks a pool thread, not the UI; an interrupted or failed
     * sleep is reported and the fetch goes ahead.
     */
    private Bitmap fetchBitmap(String url, ImageOptions options) {
        if (options.getDelayMillis() > 0) {
            // make the thread sleep a while.
            try {
                //noinspection BusyWait
                Thread.sleep(options.getDelayMillis());
            } catch (Throwable t) {
                Log.getStackTraceString(t);
                ErrorReporter.report();
            }
        }
        String key = buildCacheKey(url, options);
        File file = null;
        // The first attempt decodes whatever file DiskCache returns for the key. Any throwable
        // other than OutOfMemoryError deletes that file and refetches once. An OutOfMemoryError
        // empties the memory cache to free space and returns null without refetching. A null
        // decode result is returned as is and does not trigger the refetch.
        try {
            file = DiskCache.getInstance().fetch(context, url, config, key);
            return decodeAndTransform(file.getAbsolutePath(), options);
        } catch (Throwable t) {
            Log.getStackTraceString(t);
            ErrorReporter.report();
            if (t instanceof OutOfMemoryError) {
                memoryCache.clear();
            } else {
                try {
                    if (file != null) {
                        file.delete();
                    }
                    file = DiskCache.getInstance().refetch(context, url, config, key);
                    return decodeAndTransform(file.getAbsolutePath(), options);
                } catch (Throwable t2) {
                    Log.getStackTraceString(t2);
                    ErrorReporter.report();
                    if (t2 instanceof OutOfMemoryError) {
                        memoryCache.clear();
                    }
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Decodes the file at path with settings chosen by the decode config. It then applies, in
     * order, the shape transform, background replacement, color mode and filter, each step taking
     * the previous step's bitmap. With null options it decodes the full image in RGB_565 and
     * applies no transforms.
     */
    private Bitmap decodeAndTransform(String path, ImageOptions options) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        Bitmap bitmap = null;
        if (options == null) {
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inDither = true;
            return BitmapFactory.decodeFile(path, decodeOptions);
        } else {
            // we now use the most optimum method for resizing.
            switch (options.getDecodeConfig()) {
                case HIGHEST_CONFIG: {
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    decodeOptions.inScaled = false;
                    bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    break;
                }
                case HIGHEST_CONFIG_LOW_MEMORY: {
                    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    decodeOptions.inDither = true;
                    bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    break;
                }
                case USE_NEEDED_SIZE_UNLIMITED: {
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The targets come from display: 800 for each unmeasured side in this mode,
                    // and the capped measured size for USE_NEEDED_SIZE and the default branch.
                    bitmap = decodeSampled(path, decodeOptions, options.getTargetWidth(), options.getTargetHeight(), 1);
                    break;
                }
                case USE_NEEDED_SIZE: {
                    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = decodeSampled(path, decodeOptions, options.getTargetWidth(), options.getTargetHeight(), 1);
                    break;
                }
                default: {
                    // this is the default resolution. (RGB_565)
                    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                    decodeOptions.inDither = true;
                    bitmap = decodeSampled(path, decodeOptions, options.getTargetWidth(), options.getTargetHeight(), 1);
                }
            }
        }
        if (bitmap == null) {
            // the file could not be decoded, so it is removed.
            new File(path).delete();
            return null;
        }
        // Each transform replaces bitmap, so later stages work on the cropped or clipped result.
        switch (options.getTransform()) {
            case CENTER_CROP:
                bitmap = BitmapTransforms.centerCrop(bitmap);
                break;
            case CENTER_LARGE_CROP:
                bitmap = BitmapTransforms.centerLargeCrop(bitmap);
                break;
            case ROUND_CORNERS:
                // Radius and border are ratios of the bitmap width. Without a border the radius
                // ratio is passed through unchanged. With a border both are turned into pixels:
                // width 400, radius ratio 0.1 and border ratio 0.02 give 40 px and 8 px.
                if (options.getBorderRatio() == 0f) {
                    bitmap = BitmapTransforms.roundCorners(bitmap, options.getCornerRadiusRatio());
                } else {

                    bitmap = BitmapTransforms.roundCornersWithBorder(bitmap, (int) (options.getCornerRadiusRatio() * bitmap.getWidth()), (int) (bitmap.getWidth() * options.getBorderRatio()), context);
                }
                break;
            case CIRCLE_CLIP:
                if (options.getBorderRatio() == 0f) {

                    bitmap = BitmapTransforms.circleClip(BitmapTransforms.squareCrop(bitmap));
                } else {

                    // The border uses the width before squareCrop, because the arguments are
                    // evaluated before bitmap is reassigned. For a 600 x 400 image with ratio 0.05
                    // that is 30 px.
                    bitmap = BitmapTransforms.circleClipWithBorder(context, BitmapTransforms.squareCrop(bitmap), (int) (bitmap.getWidth() * options.getBorderRatio()));
                }
                break;
            case SQUARE_CROP:
                bitmap = BitmapTransforms.squareCrop(bitmap);
                break;
        }
        // Runs after the shape step, so the color replacement sees the cropped or clipped bitmap.
        switch (options.getBackgroundMode()) {
            case REPLACE_WITH_COLOR:
                bitmap = BitmapTransforms.replaceWithColor(bitmap, options.getReplacementColor());
                break;
        }
        switch (options.getColorMode()) {
            case GREYSCALE:
                bitmap = BitmapTransforms.greyscale(bitmap);
                break;
            case CUSTOM_COLOR:
                bitmap = BitmapTransforms.colorize(bitmap, options.getCustomColor());
                break;
        }
        switch (options.getFilter()) {
            case BLUR:
                bitmap = BitmapTransforms.blur(bitmap);
                break;
        }
        return bitmap;
    }

    /**
     * Two-pass decode. The first pass reads only the dimensions; the second decodes with a sample
     * size taken from the image-to-request ratio and multiplied by scaling. A zero request side
     * counts as 800. On OutOfMemoryError it clears the memory cache and retries with scaling
     * doubled, from 1 to 2, 4 and 8. A failure at 8 is rethrown, as is any other throwable.
     */
    private Bitmap decodeSampled(String path, BitmapFactory.Options options, int reqWidth, int reqHeight, int scaling) {
        // set a standard value for width and height.
        if (reqWidth == 0) {
            reqWidth = MAX_SIDE_PIXELS;
        }
        if (reqHeight == 0) {
            reqHeight = MAX_SIDE_PIXELS;
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Takes the smaller of the two rounded ratios. Example: 3200 x 2400 against 800 x 800
        // gives ratios 4 and 3, so 3. A ratio can round to 0 when only the other side is too
        // large, and BitmapFactory treats sample sizes below 1 as 1.
        if (height > reqHeight || width > reqWidth) {

            // use the smaller of the height and width ratios.
            inSampleSize = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }

        }
        // scaling is 1 on the first call and grows only through the retry below. With scaling 2
        // the example above decodes at 6.
        options.inSampleSize = inSampleSize * scaling;
        options.inScaled = false;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable t) {
            this.getClass().getName();
            Logger2.log(t);
            if (t instanceof OutOfMemoryError) {
                memoryCache.clear();
                // we try again.
                if (scaling <= 4) {
                    scaling *= 2;
                    return decodeSampled(path, options, reqWidth, reqHeight, scaling);
                } else {
                    throw t;
                }
            } else {
                throw t;
            }
        }
    }

    /**
     * Worker-side half of a request, run on one of the two pools.
     */
    final class LoadTask implements Runnable {

        ImageRequest request;
        boolean fromDisk = false;

        LoadTask(ImageRequest request, boolean fromDisk) {
            this.request = request;
            this.fromDisk = fromDisk;
        }

        /**
         * Checks staleness before the fetch to skip work for a view that has moved on, and again
         * after it, because the fetch can take long. The bitmap goes into the memory cache before
         * the second check, so a later display of the same URL and options hits memory even when
         * this view no longer wants it. A null bitmap is still posted, so DisplayTask can show the
         * failure state.
         */
        public final void run() {
            try {
                if (isRequestStale(request)) {
                    return;
                }
                Bitmap bitmap = fetchBitmap(request.key, request.holder.options);
                if (bitmap != null) {
                    memoryCache.put(request.key + request.holder.options.getCacheKeySuffix(), bitmap);
                }
                if (isRequestStale(request)) {
                    return;
                }
                mainHandler.post(new DisplayTask(bitmap, request, fromDisk));
            } catch (Throwable t) {
                Log.getStackTraceString(t);
                ErrorReporter.report();
            }
        }
    }

    /**
     * Main-thread half of a request, posted through mainHandler because it changes views.
     */
    final class DisplayTask implements Runnable {

        boolean fromCache = false;
        Bitmap bitmap;
        ImageRequest request;

        public DisplayTask(Bitmap bitmap, ImageRequest request, boolean fromCache) {
            this.bitmap = bitmap;
            this.request = request;
            this.fromCache = fromCache;
        }

        /**
         * Checked again because display may have rebound the view between posting and running.
         */
        public final void run() {
            if (isRequestStale(request)) {
                return;
            }
            if (bitmap != null) {
                // Disk hits with shouldAnimateCached off appear immediately without animation;
                // everything else goes through the animation switch.
                if (fromCache && !request.holder.options.shouldAnimateCached()) {
                    request.holder.imageView.clearAnimation();
                    request.holder.imageView.setVisibility(View.VISIBLE);
                    request.holder.imageView.setImageBitmap(bitmap);
                    request.holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                    request.holder.options.getLoadCallback();
                } else {
                    ImageView view = request.holder.imageView;
                    String url = request.key;
                    Bitmap decoded = this.bitmap;
                    ImageOptions options = request.holder.options;
                    if (!isViewStale(view, url)) {
                        final ImageOptions.LoadCallback loadCallback = options.getLoadCallback();
                        // SLIDE_LEFT falls into SLIDE_RIGHT. The slide-out started in display kept
                        // the view off-screen through fill-after, so clearAnimation comes first to
                        // bring it back before sliding in.
                        switch (options.getAnimationType()) {
                            case ImageOptions.AnimationType.SLIDE_LEFT:

                            case ImageOptions.AnimationType.SLIDE_RIGHT:
                                try {
                                    view.clearAnimation();
                                } catch (Throwable t) {
                                    ImageLoader.this.getClass().getName();
                                    Logger2.log(t);
                                }
                                try {
                                    // Right slides enter from the left and left slides from the
                                    // right, continuing the direction of the slide-out started in
                                    // display.
                                    final Animation animation = options.getAnimationType() == ImageOptions.AnimationType.SLIDE_RIGHT ? slideInFromLeft() : slideInFromRight();
                                    try {
                                        if (!isViewStale(view, url)) {
                                            view.setImageBitmap(decoded);
                                            view.startAnimation(animation);
                                        }
                                    } catch (Throwable t) {
                                        ImageLoader.this.getClass().getName();
                                        Logger2.log(t);
                                        view.setImageBitmap(decoded);
                                    }
                                } catch (Throwable t) {
                                    ImageLoader.this.getClass().getName();
                                    Logger2.log(t);
                                    view.setImageBitmap(decoded);
                                }
                                view.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            // As in display, the bitmap is set when the fade begins, and only if
                            // the view still wants this URL.
                            case ImageOptions.AnimationType.FADE_SCALE:
                                try {
                                    final AnimationSet animationSet = fadeScaleIn();
                                    try {
                                        animationSet.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                if (!isViewStale(view, url)) {
                                                    view.setImageBitmap(decoded);
                                                }
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {
                                            }
                                        });
                                        view.startAnimation(animationSet);
                                    } catch (Throwable t) {
                                        ImageLoader.this.getClass().getName();
                                        Logger2.log(t);
                                        view.setImageBitmap(decoded);
                                    }
                                } catch (Throwable t) {
                                    ImageLoader.this.getClass().getName();
                                    Logger2.log(t);
                                    if (!isViewStale(view, url)) {
                                        view.setImageBitmap(decoded);
                                    }
                                }
                                view.setBackgroundColor(Color.TRANSPARENT);
                                break;
                            case ImageOptions.AnimationType.NONE:
                                view.clearAnimation();
                                view.setVisibility(View.VISIBLE);
                                view.setImageBitmap(decoded);
                                view.setBackgroundColor(Color.TRANSPARENT);
                                if (loadCallback != null)
                                    break;
                        }
                    }
                }

                // Common finishing steps for a loaded bitmap: scale type, click listener, overlay
                // hidden, and the view made visible again if it was hidden while loading.
                request.holder.imageView.setScaleType(request.holder.options.getScaleType());
                if (request.holder.clickListener != null) {
                    request.holder.imageView.setOnClickListener(request.holder.clickListener);
                } else {
                    request.holder.imageView.setClickable(false);
                }
                // hide the progress overlay.
                if (request.holder.overlay != null) {
                    request.holder.overlay.setVisibility(View.GONE);
                }
                switch (request.holder.options.getVisibilityMode()) {
                    case ImageOptions.VisibilityMode.HIDE_WHILE_LOADING:
                        request.holder.imageView.setVisibility(View.VISIBLE);
                        break;
                }
                return;
            }
            // hide the progress overlay.
            if (request.holder.overlay != null) {
                request.holder.overlay.setVisibility(View.GONE);
            }
            switch (request.holder.options.getVisibilityMode()) {
                case ImageOptions.VisibilityMode.HIDE_WHILE_LOADING:
                case ImageOptions.VisibilityMode.SHOW_PLACEHOLDER:
                    request.holder.imageView.setVisibility(View.VISIBLE);
                    break;
            }
            switch (request.holder.options.getPlaceholderType()) {
                // Shows the retry image, or a light grey background (235, 235, 235) when there is
                // none, and replaces the caller's click listener with one that repeats display.
                // The retry sets the animation type to NONE on the shared options object, so the
                // change also applies to later uses of that object.
                case ImageOptions.PlaceholderType.RETRY: {
                    try {
                        if (request.holder.options.getRetryResource() != null) {
                            request.holder.imageView.setImageResource(request.holder.options.getRetryResource());
                        }
                        request.holder.imageView.clearAnimation();
                        request.holder.imageView.setBackgroundColor(request.holder.options.getRetryResource() != null ? Color.TRANSPARENT : Color.rgb(235, 235, 235));
                    } catch (Throwable t) {
                        this.getClass().getName();
                        Logger2.log(t);
                    }
                    request.holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // we set a onclick listener for refetching the image.
                    request.holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            request.holder.options.setAnimationType(ImageOptions.AnimationType.NONE);
                            display(request.key, request.holder.imageView, request.holder.overlay, request.holder.clickListener, request.holder.options);
                        }
                    });
                    break;
                }
                // Shows the error image with its own scale type when one is set. In either case
                // the caller's listener replaces whatever listener the view had, such as a retry
                // listener from an earlier failure.
                case ImageOptions.PlaceholderType.ERROR_IMAGE: {
                    if (request != null) {
                        if (request.holder != null) {
                            if (request.holder.options != null) {
                                if (request.holder.options.getErrorResource() != null) {
                                    try {
                                        request.holder.imageView.setImageResource(request.holder.options.getErrorResource());
                                        request.holder.imageView.clearAnimation();
                                        request.holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                                    } catch (Throwable t) {
                                        this.getClass().getName();
                                        Logger2.log(t);
                                    }
                                    request.holder.imageView.setScaleType(request.holder.options.getErrorScaleType());
                                }
                            }
                        }
                    }
                    if (request.holder.clickListener != null) {
                        request.holder.imageView.setOnClickListener(request.holder.clickListener);
                    } else {
                        request.holder.imageView.setClickable(false);
                    }
                    break;
                }
                // Leaves whatever image the view currently holds and only stops animations and
                // restores the click behaviour.
                case ImageOptions.PlaceholderType.NONE: {
                    try {
                        request.holder.imageView.clearAnimation();
                    } catch (Throwable t) {
                        this.getClass().getName();
                        Logger2.log(t);
                    }
                    if (request.holder.clickListener != null) {
                        request.holder.imageView.setOnClickListener(request.holder.clickListener);
                    } else {
                        request.holder.imageView.setClickable(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Moves the view one parent width to the right over 500 ms. Fill-after holds the end position,
     * so the view stays off-screen until clearAnimation is called.
     */
    private static Animation slideOutRight() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f); // xFrom, xTo, yFrom, yTo
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true); // Keep at the end
        return anim;
    }

    /**
     * Mirror of slideOutRight toward the left, but faster, at 200 ms.
     */
    private static Animation slideOutLeft() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f); // xFrom, xTo, yFrom, yTo
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true); // Keep at the end
        return anim;
    }

    /**
     * Enters from one parent width to the left over 500 ms. No fill-after is set, since it ends at
     * the view's normal place.
     */
    private static Animation slideInFromLeft() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                -1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f); // xFrom, xTo, yFrom, yTo
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * Mirror of slideInFromLeft, entering from the right.
     */
    private static Animation slideInFromRight() {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                1.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f); // xFrom, xTo, yFrom, yTo
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * Fades in over 400 ms while shrinking from 108% to full size around the center over 450 ms.
     * The set is built with false, so each child keeps its own interpolator.
     */
    private static AnimationSet fadeScaleIn() {
        AnimationSet animationSet = new AnimationSet(false);

        AlphaAnimation alphaF = new AlphaAnimation(0f, 1.0f);
        alphaF.setDuration(400);
        alphaF.setInterpolator(new AccelerateInterpolator());
        animationSet.addAnimation(alphaF);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                //from x, to x, from y, to y
                1.08f, 1.0f, 1.08f, 1.0f,
                //pivot for x, the value, relative to itself
                Animation.RELATIVE_TO_SELF, 0.5f,
                //pivot for y, the value, relative to itself
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(450);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    /**
     * Disk cache key: the URL's hash code, an underscore, then parts derived from the URL by
     * helper methods; with a file name tag, the tag sits between two of those parts. Unlike the
     * memory key, it ignores all other options, so one disk file serves every decode variant of a
     * URL.
     */
    private static String buildCacheKey(String url, ImageOptions options) {
        String key;
        if (options.getFileNameTag() != null) {
            key = String.valueOf(url.hashCode()) + "_" + ir.tapsell.sdk.utils.f.b(url) + options.getFileNameTag() + ir.tapsell.sdk.utils.f.c(url);
        } else {
            key = String.valueOf(url.hashCode()) + "_" + ir.tapsell.sdk.utils.f.a(url);
        }
        return key;
    }

    /**
     * Thrown by display when options is null.
     */
    private final class NullOptionsException extends RuntimeException {
        public NullOptionsException() {
            super("ImageLoader Must Be Called With a not-null Options item.");
        }
    }

    /**
     * Thrown by display when the view is null.
     */
    private final class NullViewException extends RuntimeException {
        public NullViewException() {
            super("ImageLoader Must Be Called With a Valid ImageView.");
        }
    }

    /**
     * Pairs the requested URL (key) with its target. key is compared against viewKeys and serves
     * as both the fetch URL and the memory-cache prefix.
     */
    private final class ImageRequest {
        public String key;
        public ImageTarget holder;

        public ImageRequest(String key, ImageTarget holder) {
            this.key = key;
            this.holder = holder;
        }
    }
}
