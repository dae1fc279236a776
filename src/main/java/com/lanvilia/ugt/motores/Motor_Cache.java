/*
 * Keeps decoded bitmaps in one process-wide in-memory LRU cache and falls back to image files in
 * the app cache directory. Each method creates the cache on first use, so no setup call is needed.
 * getBitmapFromMemCacheDir_o_LRU checks memory first, then reads the file of the same name and
 * adds it to memory. Keys double as file names under the cache directory.
 */
package com.lanvilia.ugt.motores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import java.io.File;

public class Motor_Cache {
    private static LruCache<String, Bitmap> mMemoryCache;

    /**
     * Sizes the cache in kilobytes. With a 256 MB heap limit, maxMemory is 262144 KB and the cache
     * holds up to 32768 KB of bitmaps.
     */
    public static void iniciarmemoriafotos() {

        // Get max available VM memory, exceeding this amount will throw an
// OutOfMemory exception. Stored in kilobytes as LruCache takes an
// int in its constructor.
        if (mMemoryCache == null) {
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    return bitmap.getByteCount() / 1024;

                }
            };


        }
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (mMemoryCache == null) {
            iniciarmemoriafotos();
        }
        // An existing entry is removed before the new bitmap is put, so the new bitmap replaces it
        // and becomes the most recently used entry.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        } else {
            mMemoryCache.remove(key);
            mMemoryCache.put(key, bitmap);
        }

    }

    public static Bitmap getBitmapFromMemCache(String key) {
        if (mMemoryCache == null) {
            iniciarmemoriafotos();
        }
        return mMemoryCache.get(key);
    }

    public static void delBitmapFromMemCache(String key) {
        if (mMemoryCache == null) iniciarmemoriafotos();
        if (getBitmapFromMemCache(key) != null) {
            mMemoryCache.remove(key);
        }
    }

    public static void borrarBitmapFromMemCacheTOTAL() {
        if (mMemoryCache == null) {
            iniciarmemoriafotos();
        }
        mMemoryCache.evictAll();
    }

    /**
     * Deletes the file named FOLDER in the cache directory but leaves the memory entry for that
     * key alone, which is why the download code also calls delBitmapFromMemCache.
     */
    public static void borrarBitmapFromMemCacheDir(Context context, String FOLDER) {
        File file = new File(context.getCacheDir(), FOLDER);
        if (file.exists()) {
            file.delete();
        }
    }

    public static Bitmap getBitmapFromMemCacheDir_o_LRU(Context context, String FOLDER) {
        if (mMemoryCache == null) {
            iniciarmemoriafotos();
        }
        Bitmap b_actual = getBitmapFromMemCache(FOLDER);
        if (b_actual == null) {
            File file = new File(context.getCacheDir(), FOLDER);
            if (file.exists()) {
                // Size in whole kilobytes, rounded down. An 800-byte file gives 0 and is deleted,
                // and the method then returns null for it.
                int size_bytes = Integer.parseInt(String.valueOf(file.length() / 1024));

                if (size_bytes == 0) {
                    file.delete();
                } else {
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    b_actual = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
                    // An undecodable file yields null, which LruCache rejects
                    if (b_actual != null) {
                        addBitmapToMemoryCache(FOLDER, b_actual);
                    }
                }
            }
        }

        return b_actual;
    }
}
