/*
 * Shows remote pictures in CircleImageView widgets, using a memory cache, a file cache and
 * background downloads. displayPortrait tags the view with the URL, then either shows a cached
 * bitmap at once or shows the placeholder and queues a task. That task reads the cache file or
 * downloads it, stores the result in memory and posts a displayer to the main thread. The view's
 * tag is checked before the download, after it and before drawing, so a view re-bound to another
 * URL is left alone. A bitmap that is drawn successfully is also stored as the user's portrait.
 */
package com.wt.dzxapp.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.widget.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CircleImageLoader {
    /**
     * Created on the first getInstance call. The Context passed then keeps serving every later
     * caller.
     */
    private static CircleImageLoader mImageLoaderInstance;
    /**
     * A cached pool never queues tasks: it reuses idle threads and starts new ones as needed.
     */
    private ExecutorService mExecutorService;
    private ImageFileCache mFileCache;
    private ImageMemoryCache mMemoryCache = new ImageMemoryCache();
    /**
     * Bound to the main looper, so posted displayers run on the UI thread, where views may be
     * changed.
     */
    private Handler mHandler;

    public CircleImageLoader(Context context)
    {
        mFileCache = ImageFileCache.getInstance(context);
        mExecutorService = Executors.newCachedThreadPool();
        mHandler = new Handler(context.getMainLooper());

    }

    public static CircleImageLoader getInstance(Context context)
    {
        if (mImageLoaderInstance == null)
        {
            mImageLoaderInstance = new CircleImageLoader(context);
        }

        return mImageLoaderInstance;
    }

    public void displayPortrait(
            CircleImageView imageView, String picUrl, int defaultPic)
    {
        // The tag records which URL this view should show now. Background steps compare against it
        // to detect a view reused for another picture.
        imageView.setTag(picUrl);

        Bitmap bmp = null;
        synchronized (mMemoryCache)
        {
            bmp = mMemoryCache.get(picUrl);
        }
        if (bmp != null && !bmp.isRecycled())
        {
            imageView.setImageBitmap(bmp);
            return;
        }

        // The placeholder stays visible while the task runs, and it remains if the load fails.
        imageView.setImageResource(defaultPic);
        ImageToLoad img = new ImageToLoad(picUrl, imageView, defaultPic);
        mExecutorService.submit(new ImageLoaderRunnalbe(img));
    }


    /**
     * True when the tag is missing or names another URL. Example: a list row moved from picture A
     * to picture B while A was still loading.
     */
    boolean imageViewReused(ImageToLoad img)
    {
        String tag = (String)img.mImageView.getTag();
        if (tag == null || !tag.equals(img.mPicUrl))
        {
            return true;
        }
        return false;
    }

    public Bitmap getBmpFromFile(String picUrl)
    {
        // A cache file that is absent or does not decode gives null. The code then falls through
        // to a download that overwrites that same file.
        File bmpFile = mFileCache.getFile(picUrl);
        Bitmap bmp = decodeFile(bmpFile);
        if (bmp != null)
        {
            return bmp;
        }


        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try
        {
            URL imgUrl = new URL(picUrl);
            conn = (HttpURLConnection)imgUrl.openConnection();
            // With both timeouts at 30 s, a stalled server ends the load instead of holding a pool
            // thread.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            os = new FileOutputStream(bmpFile);
            // copyStream rethrows its errors, so a cut-off download is removed in the catch below.
            copyStream(is, os);
            os.close();
            is.close();
            bmp = decodeFile(bmpFile);
            return bmp;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // os is non-null only after the cache file was opened for writing. A failure while
            // connecting therefore leaves the file untouched.
            if (os != null)
            {
                bmpFile.delete();
            }
            return null;
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Runs after both success and failure, so the connection is released either way.
            if (conn != null)
            {
                conn.disconnect();
            }
        }

    }

    private Bitmap decodeFile(File f)
    {
        try
        {
            if(!f.exists())
            {
                return null;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution, with no downscaling.
            o2.inSampleSize = 1;
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bmp = BitmapFactory.decodeStream(stream2, null, o2);
            try
            {
                stream2.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return bmp;
        }
        catch (Exception e)
        {

        }
        return null;
    }

    private void copyStream(InputStream is, OutputStream os)
    {
        try
        {
            // Copies at most 1024 bytes per read until read returns -1. For example, a 2500-byte
            // image can arrive as 1024 + 1024 + 452.
            byte[] bytes = new byte[1024];
            while(true)
            {
                int count = is.read(bytes, 0, 1024);
                if(count == -1)
                {
                    break;
                }
                os.write(bytes, 0, count);
            }

        }
        catch (Exception ex)
        {
            // Wrapping the error in an unchecked exception lets the caller's catch (Exception) see
            // copy failures.
            throw new RuntimeException(ex);
        }
    }

    private class ImageLoaderRunnalbe implements Runnable
    {
        ImageToLoad mImageToLoad;

        ImageLoaderRunnalbe(ImageToLoad imageToLoad)
        {
            mImageToLoad = imageToLoad;
        }

        @Override
        public void run()
        {
            // Skips the download entirely if the view was re-bound before this task started.
            if (imageViewReused(mImageToLoad))
            {
                return;
            }

            Bitmap bmp = getBmpFromFile(mImageToLoad.mPicUrl);
            // A failed load stores a null bitmap. get later returns null for it, so the next
            // display tries the file or network again.
            mMemoryCache.put(mImageToLoad.mPicUrl, bmp);

            // The download can take seconds, so the tag is checked again before posting to the UI
            // thread.
            if (imageViewReused(mImageToLoad))
            {
                return;
            }

            BitmapDisplayer bmpDisplayer = new BitmapDisplayer(bmp, mImageToLoad);
            mHandler.post(bmpDisplayer);
        }
    }

    private class BitmapDisplayer implements Runnable
    {
        Bitmap mBmp;
        ImageToLoad mImageToLoad;

        public BitmapDisplayer(Bitmap bmp, ImageToLoad imageToLoad)
        {
            mBmp = bmp;
            mImageToLoad = imageToLoad;
        }

        @Override
        public void run()
        {
            // Checked once more on the main thread, because the view may have been re-bound while
            // this was waiting in the queue.
            if (imageViewReused(mImageToLoad))
            {
                return;
            }

            if (mBmp != null && !mBmp.isRecycled())
            {
                mImageToLoad.mImageView.setBackground(null);
                mImageToLoad.mImageView.setImageBitmap(mBmp);
                // Only this background path updates the stored portrait. An immediate memory-cache
                // hit in displayPortrait does not.
                Constant.mUserData.setUserPortraitBmp(mBmp);
            }
            else
            {
                mImageToLoad.mImageView.setBackground(null);
                mImageToLoad.mImageView.setImageResource(mImageToLoad.mDefaultPic);
            }
        }
    }

    /**
     * Holds one request: the URL, the target view and the placeholder resource to fall back on.
     */
    private class ImageToLoad
    {
        public String mPicUrl;
        public CircleImageView mImageView;
        public int mDefaultPic;

        public ImageToLoad(String picUrl, CircleImageView imageView, int defaultPic)
        {
            mPicUrl = picUrl;
            mImageView = imageView;
            mDefaultPic = defaultPic;
        }
    }

}
