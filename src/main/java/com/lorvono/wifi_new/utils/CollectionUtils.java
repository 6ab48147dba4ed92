/*
 * Provides a null-tolerant emptiness check for any Collection.
 */
package com.lorvono.wifi_new.utils;

import java.util.Collection;

public class CollectionUtils {


    /**
     * 集合为null或长度为0都成立
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
