/*
 * Zips two observables pairwise into inner observables, then merges those so every inner emission
 * flows into one stream.
 */
package com.lorvetro.mini.app.share;

import io.reactivex.Observable;

public class ObservableUtils {

    public static <T1, T2, R> Observable<R> zipThenFlatMap(Observable<? extends T1> o1, Observable<? extends T2> o2, io.reactivex.functions.BiFunction<? super T1, ? super T2, Observable<? extends R>> zipper) {
        return Observable.merge(Observable.zip(o1, o2, zipper));
    }

}
