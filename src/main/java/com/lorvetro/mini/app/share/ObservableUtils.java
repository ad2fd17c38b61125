package com.lorvetro.mini.app.share;

import c.b.j_2;

public class ObservableUtils {

    /**
     * The zipper returns a source for each pair, and R comes from that inner source.
     */
    public static <T1, T2, R> j_2<R> zipThenFlatMap(j_2<? extends T1> o1, j_2<? extends T2> o2, c.b.d.c_2<? super T1, ? super T2, j_2<? extends R>> zipper) {
        return j_2.a(j_2.a(o1, o2, zipper));
    }

}
