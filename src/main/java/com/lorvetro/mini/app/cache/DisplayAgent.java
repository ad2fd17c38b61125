package com.lorvetro.mini.app.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the screen into a Bucket by its physical diagonal and derives a scale that dimen lookups
 * multiply into dp, sp and similar values. Stored preferences can override each part of the
 * result.
 */
@SuppressWarnings({"WeakerAccess","unused"})
public class DisplayAgent {

    private int longSide;
    private int shortSide;
    private float screenInches;
    private DisplayConfig config;
    private DisplayConfig defaultConfig;

    public DisplayAgent(Context context, AppPreferences settings) {
        initialize(context, settings);
    }

    public int getShortSide() {
        return shortSide;
    }

    public int getLongSide() {
        return longSide;
    }

    public float getScreenInches() {
        return screenInches;
    }

    // config is set by initialize, which the constructor always runs, so these accessors never see
    // it null.
    public boolean isAlternate() {
        return config.isAlternate;
    }

    public Bucket getBucket() {
        return config.bucket;
    }

    public DisplayConfig getDefaultConfig() {
        return defaultConfig;
    }

    public void initialize(Context context, AppPreferences settings) {
        // Where the API allows, this is the full panel size including system bars, unlike the
        // metrics read below.
        Point point = getRealPoint(context);
        // Orientation-independent: the larger side counts as long. A square screen puts x in
        // longSide.
        if (point.y > point.x) {
            longSide = point.y;
            shortSide = point.x;
        } else {
            longSide = point.x;
            shortSide = point.y;
        }

        DisplayMetrics metrics = getMetrics(context);
        // Diagonal in inches. For example, 1080x1920 at 420 dpi on both axes gives hypot(2.571,
        // 4.571) ≈ 5.25, which is bucket l.
        screenInches = (float) Math.hypot(shortSide / metrics.xdpi, longSide / metrics.ydpi);

        Bucket bucket;
        // Each bound is exclusive, so exactly 4.0 inches falls into s, not xs.
        if (screenInches < 3.5f) {
            bucket = Bucket.xxs;
        } else if (screenInches < 4.0f) {
            bucket = Bucket.xs;
        } else if (screenInches < 4.4f) {
            bucket = Bucket.s;
        } else if (screenInches < 4.9f) {
            bucket = Bucket.n;
        } else if (screenInches < 5.3f) {
            bucket = Bucket.l;
        } else if (screenInches < 5.8f) {
            bucket = Bucket.xl;
        } else {
            bucket = Bucket.xxl;
        }

        // screens longer than 16:9 only count part of the extra length
        float ratio = 16f / 9f;
        float aspect = (float) longSide / shortSide;
        if (aspect > ratio) {
            // Example: shortSide 1080 gives targetLong 1920. longSide 2340 has excess 420 and
            // becomes 2340 - 168 = 2172. From here on, getLongSide returns this adjusted value.
            int targetLong = (int) ((ratio * shortSide) + 0.5f);
            int excess = longSide - targetLong;
            longSide = (int) (longSide - excess * 0.4f);
        }

        // For example, an adjusted longSide of 1920 in bucket l (baseHeight 640) gives scale 3.0.
        float scale = longSide / (float) (bucket.baseHeight);
        // heightPixels follows the current orientation and is compared with the adjusted long
        // side.
        boolean isLarge = metrics.heightPixels < longSide;
        // Only xxs, xs and s have hasNightMode, and only those can be alternate, on KitKat or
        // later.
        boolean isAlternate = bucket.hasNightMode && isAtLeastKitKat();
        defaultConfig = new DisplayConfig(bucket, scale, isLarge, isAlternate);

        loadSettings(settings);
    }

    private void loadSettings(AppPreferences settings) {
        // The stored name must match a constant exactly, including case. If it is empty or
        // unknown, valueOf's exception is caught and the computed bucket is used.
        String bucketName = settings.getBucketingBucket();
        Bucket bucket = null;
        try {
            if (!TextUtils.isEmpty(bucketName)) {
                bucket = Bucket.valueOf(bucketName);
            }
        } catch (Exception e) {
            // Do nothing
        }
        bucket = (bucket == null) ? defaultConfig.bucket : bucket;

        Float ratio = settings.getBucketingRatio();
        // Only null falls back to the default. Any stored ratio, zero included, is used as is.
        float scale = (ratio == null) ? defaultConfig.scale : ratio;

        // The navbar setting feeds isLarge and the immersive setting feeds isAlternate. Alternate
        // still needs KitKat, whatever is stored.
        boolean immersive = Utilities.valueOrDefault(settings.getBucketingNavbar(), defaultConfig.isLarge);
        boolean alternate = Utilities.valueOrDefault(settings.getBucketingImmersive(), defaultConfig.isAlternate)
                && isAtLeastKitKat();

        // config is the effective configuration. defaultConfig keeps the computed values.
        config = new DisplayConfig(bucket, scale, immersive, alternate);
    }

    public float getDimension(Context context, int id) {
        // Resolves the most specific bucket override first, then scales that resource's value.
        int resId = findResIdForBucket(context, config.bucket, config.isAlternate, config.isLarge, id);
        return resolveDimension(context.getResources(), config.scale, resId);
    }

    public int getDimensionPixelSize(Context context, int id) {
        int resId = findResIdForBucket(context, config.bucket, config.isAlternate, config.isLarge, id);
        return resolveDimensionPixelSize(context.getResources(), config.scale, resId);
    }

    public int getDimensionPixelOffset(Context context, int id) {
        int resId = findResIdForBucket(context, config.bucket, config.isAlternate, config.isLarge, id);
        return resolveDimensionPixelOffset(context.getResources(), config.scale, resId);
    }

    /**
     * returns float dimension from a dimen resource
     *
     * @param resources the resources to read the value from
     * @param scale the scale to apply
     * @param resId the resource id to examine
     * @return float dimension, scaled
     */
    private static float resolveDimension(Resources resources, float scale, int resId) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so an aliased dimen resolves to its final value before
        // the type check.
        resources.getValue(resId, value, true);
        if (value.type != TypedValue.TYPE_DIMENSION) {
            throw new Resources.NotFoundException("Resource ID #0x"
                    + Integer.toHexString(resId) + " type #0x" + Integer.toHexString(value.type)
                    + " is not valid");
        }
        return toDimension(value.data, scale);
    }

    /**
     * returns truncated pixel size for a dimen resource
     * @param resources the resources to read the value from
     * @param scale the scale to apply
     * @param resId the resource id to examine
     * @return pixel size, scaled
     */
    private static int resolveDimensionPixelSize(Resources resources, float scale, int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        if (value.type != TypedValue.TYPE_DIMENSION) {
            throw new Resources.NotFoundException("Resource ID #0x"
                    + Integer.toHexString(resId) + " type #0x" + Integer.toHexString(value.type)
                    + " is not valid");
        }
        return toDimensionPixelSize(value.data, scale);
    }

    /**
     * returns rounded pixel offset for a dimen resource
     * @param resources the resources to read the value from
     * @param scale the scale to apply
     * @param resId the resource id to examine
     * @return pixel offset, scaled
     */
    private static int resolveDimensionPixelOffset(Resources resources, float scale, int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        if (value.type != TypedValue.TYPE_DIMENSION) {
            throw new Resources.NotFoundException("Resource ID #0x"
                    + Integer.toHexString(resId) + " type #0x" + Integer.toHexString(value.type)
                    + " is not valid");
        }
        return toDimensionPixelOffset(value.data, scale);
    }

    /**
     * @param data complex value
     * @param scale bucketing scale
     * @return float dimension, scaled
     */
    private static float toDimension(int data, float scale) {
        return applyUnit(getUnitType(data), TypedValue.complexToFloat(data), scale);
    }

    /**
     * @param data complex value
     * @param scale bucketing scale
     * @return truncated pixel size, scaled
     */
    private static int toDimensionPixelSize(int data, float scale) {
        float value = applyUnit(getUnitType(data), TypedValue.complexToFloat(data), scale);
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int)value;
    }

    /**
     * rounds the scaled value; a non-zero value never rounds to 0
     * @param data complex value
     * @param scale bucketing scale
     * @return pixel offset, scaled
     */
    private static int toDimensionPixelOffset(int data, float scale) {
        float value = TypedValue.complexToFloat(data);
        // For positive values this rounds half up, so 2.5 gives 3. For negatives it truncates, so
        // -2.7 gives -2.
        int res = (int) (applyUnit(getUnitType(data), value, scale) + 0.5f);
        if (res != 0) {
            return res;
        }
        // The sign comes from the unscaled value, so a zero scale or unsupported unit still yields
        // 1 or -1.
        if (value == 0) {
            return 0;
        }
        return (value > 0) ? 1 : -1;
    }

    /**
     * @param data complex value
     * @return unit type of the complex value
     */
    private static int getUnitType(int data) {
        // Extracts the unit field of the packed complex value.
        return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
    }

    /**
     * @param unit the unit to apply
     * @param value the value to convert
     * @param scale the bucketing scale
     * @return the result
     */
    private static float applyUnit(int unit, float value, float scale) {
        // Device density is never applied, only the bucket scale. dp, sp and in are all multiplied
        // by scale alone. For example, 16dp at scale 3.0 gives 48. mm uses 1/25.4 and pt uses
        // 1/72.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * scale;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * scale;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * scale * (1.0f/72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * scale;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * scale * 0.03937008f;
        }
        // Any other unit, such as a fraction, yields 0.
        return 0;
    }

    /**
     * @param context Context to get Resources from
     * @param resName the name of a resource to look for
     * @return a resource id
     */
    private static int getResId(Context context, String resName) {
        int resId = 0;
        try {
            // The name is fully qualified as package:type/name, so type and package arguments are
            // not needed. Returns 0 when no resource has this name.
            resId = context.getResources().getIdentifier(resName, null, null);
        } catch (Exception e) {
            Logger.logErrorWithCause("DisplayAgent", "exception in getResId", e);
        }
        return resId;
    }

    /**
     * @param context Context to get Resources from
     * @param bucket the bucket to try
     * @param isAlternate if the alternate resource should be found
     * @param isLarge if the usable display height is smaller than the real screen height
     * @param id the resource id to look for the existence of an override
     * @return if an override was found it will be returned; otherwise id will be returned
     */
    private static int findResIdForBucket(Context context, Bucket bucket,
                                          boolean isAlternate, boolean isLarge, int id) {
        try {
            Resources resources = context.getResources();
            // getResourceName throws for an unknown id. The exception is caught and the original
            // id is returned unchanged.
            String rsName = resources.getResourceName(id);
            List<String> rsNames = buildCandidateNames(rsName, bucket, isAlternate, isLarge);
            // Candidates run from most to least specific, and the first existing resource wins.
            for (String name : rsNames) {
                int bucketId = getResId(context, name);
                if (bucketId != 0) {
                    return bucketId;
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("DisplayAgent", "exception in getResIdForBucket", e);
        }
        return id;
    }

    /**
     * resource names are made of 3 parts: <package_name>:<type>/<name>
     * this method will create potential 'overrides' for those names
     * e.g., for bucket n with isAlternate: <name>_n_n_s, then <name>_n_n,
     * then <name>_n, then <name>
     *
     * @param rsName the resource name to lookup
     * @param bucket the bucket to include in the names
     * @param isAlternate if the alternate suffix should be included in the names
     * @param isLarge if the usable display height is smaller than the real screen height
     * @return a list of potential names
     */
    private static List<String> buildCandidateNames(String rsName, Bucket bucket, boolean isAlternate, boolean isLarge) {
        // When not alternate, isLarge decides whether the _n variant is tried. For bucket l
        // without it: <name>_l_n, <name>_l, then <name>.
        List<String> names = new ArrayList<>();
        String bucketName = rsName + "_" + bucket.name();
        if (isAlternate) {
            String alternateName = bucketName + "_n";
            names.add(alternateName + "_s");
            names.add(alternateName);
        } else if (!isLarge){
            names.add(bucketName + "_n");
        }
        names.add(bucketName);
        // The original name comes last, so a valid id always resolves to at least itself.
        names.add(rsName);
        return names;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private static Display getDisplay(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay();
    }

    private static DisplayMetrics getMetrics(Context context) {
        Display display = getDisplay(context);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    private static Point getRealPoint(Context context) {
        Point point;
        Display display = getDisplay(context);
        // getRealMetrics exists from API 17. API 14 to 16 reads getRawWidth and getRawHeight by
        // reflection. Older versions, or a reflection failure, use getWidth and getHeight, which
        // may exclude system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            point = new Point(metrics.widthPixels, metrics.heightPixels);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mutGetRawH = Display.class.getMethod("getRawHeight");
                Method mutGetRawW = Display.class.getMethod("getRawWidth");
                int width = (Integer) mutGetRawW.invoke(display);
                int height = (Integer)mutGetRawH.invoke(display);
                point = new Point(width, height);
            } catch (Exception e) {
                point = new Point(display.getWidth(), display.getHeight());
            }
        } else {
            point = new Point(display.getWidth(), display.getHeight());
        }
        return point;
    }

    // constant names are part of resource names and stored settings
    public enum Bucket {
        xxs(480, 320, true),
        xs(640, 360, true),
        s(640, 360, true),
        n(640, 360, false),
        l(640, 360, false),
        xl(640, 360, false),
        xxl(640, 360, false);

        final int baseWidth;
        final int baseHeight;
        final boolean hasNightMode;

        /**
         * Height is the first parameter, so xxs has baseHeight 480 and baseWidth 320.
         */
        Bucket(int baseHeight, int baseWidth, boolean hasNightMode) {
            this.baseHeight = baseHeight;
            this.baseWidth = baseWidth;
            this.hasNightMode = hasNightMode;
        }
    }

    // Immutable snapshot of bucket, scale and flags. A new one is built whenever settings are
    // reloaded.
    public static class DisplayConfig {
        public final Bucket bucket;
        public final float scale;
        public final boolean isLarge;
        public final boolean isAlternate;

        public DisplayConfig(Bucket bucket, float scale, boolean isLarge, boolean isAlternate) {
            this.bucket = bucket;
            this.scale = scale;
            this.isLarge = isLarge;
            this.isAlternate = isAlternate;
        }
    }

}
