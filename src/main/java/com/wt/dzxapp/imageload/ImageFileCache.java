/*
 * Maps image URLs to files in one cache directory. The directory sits on external storage when
 * that is mounted, and in the app's cache directory otherwise. getInstance shares one instance,
 * created with the first Context given. getFile only builds a path and leaves reading and writing
 * to callers.
 */
package com.wt.dzxapp.imageload;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageFileCache {
    public static ImageFileCache mInstance;
    private Context mContext;
    private File mCacheDirCanClean;
    public final String CAN_CLEAN_FOLDER = ".com.wt.dzxapp/can.clean";

    public ImageFileCache(Context context) {
        this.mContext = context;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mCacheDirCanClean = new File(
                    Environment.getExternalStorageDirectory(), CAN_CLEAN_FOLDER);
        } else if (context != null) {
            mCacheDirCanClean = new File(context.getCacheDir(), CAN_CLEAN_FOLDER);
        }
        // mkdirs also creates the hidden parent folder named in the path.
        if (!mCacheDirCanClean.exists()) {
            mCacheDirCanClean.mkdirs();
        }
    }

    public static ImageFileCache getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ImageFileCache(context);
        }
        return mInstance;
    }

    public File getFile(String url) {
        // The name is the URL's decimal hashCode, which may be negative and start with a minus
        // sign. URLs with equal hash codes share one file.
        String filename = String.valueOf(url.hashCode());
        File f = new File(mCacheDirCanClean, filename);
        return f;
    }

    public boolean removeFile(String url) {
        String filename = String.valueOf(url.hashCode());
        File f = new File(mCacheDirCanClean, filename);
        return f.delete();
    }

    public void clear() {
        // listFiles returns null if the directory is missing or unreadable. Only direct children
        // are deleted.
        File[] files = mCacheDirCanClean.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
