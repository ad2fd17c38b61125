/*
 * Maps a pixel dimension to an ImageSize bucket.
 */
package com.lorvetro.mini.app.image;

public class ImageSizeBuckets {

    private static int[] thresholds = new int[]{432, 648, 864, 1080, 1296};
    private static ImageSize[] buckets = new ImageSize[]{ImageSize.XXS, ImageSize.XS, ImageSize.S, ImageSize.M, ImageSize.L};

    /**
     * Counts the thresholds that pixels exceeds: 700 passes 432 and 648, giving index 2, S; 432 or
     * less gives XXS; above 1296 the index 5 is clamped to L.
     */
    public static ImageSize bucketFor(int pixels) {
        int _index = 0;
        for (int _threshold : thresholds) {
            if (pixels > _threshold) _index++;
            else break;
        }
        _index = Math.min(thresholds.length - 1, _index);
        _index = Math.max(_index, 0);
        return buckets[_index];
    }

}
