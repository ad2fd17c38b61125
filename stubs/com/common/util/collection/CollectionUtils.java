package com.common.util.collection;

import java.util.Collection;

/**
 * Stand-in for the collection helpers of an outside utility library that no registry serves.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
