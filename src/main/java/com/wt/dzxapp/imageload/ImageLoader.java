/*
 * Loads remote pictures into plain ImageView widgets through the shared ImageFileCache, its own
 * ImageMemoryCache and a thread pool, following the same steps as CircleImageLoader. It tags the
 * view with the URL, shows a cached bitmap or the placeholder, fetches in the background, and
 * posts the result to the main thread if the view still wants that URL. Each loader has its own
 * memory cache, but both use the single file cache instance. Here a failed download always deletes
 * the cache file, and errors while closing during cleanup are ignored.
 */
package com.wt.dzxapp.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.wt.dzxapp.util.Constant;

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

public class ImageLoader {
    /**
     * Singleton: the Context from the first getInstance call is the one kept.
     */
    private static ImageLoader mImageLoaderInstance;
    private ExecutorService mExecutorService;
    private ImageFileCache mFileCache;
    /**
     * A separate memory cache from CircleImageLoader's, so a picture loaded by one loader is not
     * found in memory by the other.
     */
    private ImageMemoryCache mMemoryCache = new ImageMemoryCache();
    private Handler mHandler;

    public ImageLoader(Context context)
    {
        mFileCache = ImageFileCache.getInstance(context);
        mExecutorService = Executors.newCachedThreadPool();
        // Posting to the main looper keeps every view update on the UI thread.
        mHandler = new Handler(context.getMainLooper());

    }

    public static ImageLoader getInstance(Context context)
    {
        if (mImageLoaderInstance == null)
        {
            mImageLoaderInstance = new ImageLoader(context);
        }

        return mImageLoaderInstance;
    }

    public void displayPortrait(
            ImageView imageView, String picUrl, int defaultPic)
    {
        // Later steps compare this tag with the request's URL to tell whether the view still wants
        // this picture.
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

        // The placeholder is shown immediately and is also what remains when the load fails.
        imageView.setImageResource(defaultPic);
        ImageToLoad img = new ImageToLoad(picUrl, imageView, defaultPic);
        mExecutorService.submit(new ImageLoaderRunnalbe(img));
    }

    /**
     * True when the tag is gone or points to a different URL, meaning the view was reused for
     * another request.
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
        File bmpFile = mFileCache.getFile(picUrl);
        // Null here means no usable cached copy, so the method downloads into the same file path.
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
            // The 30 s limits on connecting and reading keep a dead host from tying up a pool
            // thread.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            os = new FileOutputStream(bmpFile);
            // Errors inside copyStream propagate, so a partial file is removed below.
            copyStream(is, os);
            os.close();
            is.close();
            bmp = decodeFile(bmpFile);
            return bmp;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Runs whichever stage failed. Any file already there had failed to decode above, so
            // removing it loses nothing usable.
            bmpFile.delete();
            return null;
        }
        finally
        {
            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException ignored)
                {
                }
            }
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException ignored)
                {
                }
            }
            // Disconnecting in finally releases the connection on both the success and the failure
            // path.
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
            // A sample size of 1 keeps the full resolution. Large images are not scaled down.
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
            // Copies in chunks of at most 1024 bytes until end of stream. For example, 3000 bytes
            // can arrive as 1024 + 1024 + 952.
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
            // Rethrown unchecked so the caller's catch block deletes the partial file.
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
            // A view already re-bound before the task starts costs no network request.
            if (imageViewReused(mImageToLoad))
            {
                return;
            }

            Bitmap bmp = getBmpFromFile(mImageToLoad.mPicUrl);
            // Stored even when null. get then returns null, so a later display retries the load.
            mMemoryCache.put(mImageToLoad.mPicUrl, bmp);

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
            // Checked on the UI thread, because the view may have changed while this runnable
            // waited in the queue.
            if (imageViewReused(mImageToLoad))
            {
                return;
            }

            if (mBmp != null && !mBmp.isRecycled())
            {
                mImageToLoad.mImageView.setBackground(null);
                mImageToLoad.mImageView.setImageBitmap(mBmp);
                // Only loads that finish through this path update the user's stored portrait.
                // Memory-cache hits do not.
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
     * One queued request: the URL, the view to fill and the fallback resource.
     */
    private class ImageToLoad
    {
        public String mPicUrl;
        public ImageView mImageView;
        public int mDefaultPic;

        public ImageToLoad(String picUrl, ImageView imageView, int defaultPic)
        {
            mPicUrl = picUrl;
            mImageView = imageView;
            mDefaultPic = defaultPic;
        }
    }

}
