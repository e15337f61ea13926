/*
 * Keeps bitmaps by URL behind soft references in a synchronized map. The garbage collector may
 * therefore drop images under memory pressure while the keys stay.
 */
package com.wt.dzxapp.imageload;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageMemoryCache {
    private Map<String, SoftReference<Bitmap>> cache =
            Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    /**
     * Returns null for an unknown key, for a stored null bitmap, or for a bitmap the collector has
     * already reclaimed.
     */
    public Bitmap get(String key) {
        if (!cache.containsKey(key)) {
            return null;
        }
        SoftReference<Bitmap> ref = cache.get(key);
        return ref.get();
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, new SoftReference<Bitmap>(bitmap));
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public void clear() {
        cache.clear();
    }
}
