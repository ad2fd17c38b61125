package d.a.a.a;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Stand-in for the glide blur transformation under the shrunk name some of the app's code used;
 * it is BlurTransformation.
 */
public class b_2 extends BlurTransformation {

    public b_2(int radius, int sampling) {
        super(radius, sampling);
    }
}
