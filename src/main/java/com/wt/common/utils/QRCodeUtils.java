/*
 * Turns text into a black-and-white QR code bitmap and can place such a code on top of another
 * bitmap. The first method encodes the text as UTF-8 with ZXing's QRCodeWriter into a w by h
 * BitMatrix. It paints each set cell opaque black and each clear cell opaque white, then copies
 * that into an ARGB_8888 bitmap. The second method picks a square side from the scaled size of the
 * base bitmap and builds the code through the first method. It then works out the top-left corner
 * from the alignment flags and offsets and passes both bitmaps to ImageUtils.combineBitmap. The
 * first method returns null on empty input or an encoding error, and the second then returns its
 * input bitmap.
 */
package com.wt.common.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * <p>说明:     二维码工具类</p>
 */
public class QRCodeUtils {

    public static Bitmap getBitmapWhithQRCode(final String strUrlQRCode, int w, int h){
        Bitmap theBitmap = null;
        LogUtils.d("getBitmapWhithQRCode-strUrlQRCode="+strUrlQRCode);

        try {
            // Null or empty text returns null at once, before any encoding is tried.
            if ((strUrlQRCode == null)||("".equals(strUrlQRCode))||(strUrlQRCode.length() < 1)){
                LogUtils.d("getBitmapWhithQRCode-"+"strUrlQRCode 不合法");
                return theBitmap;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");  //设置字符编码
            // The matrix is read at exactly w by h positions, column j and row i, so the pixel
            // array below matches the requested size.
            BitMatrix matrix = new QRCodeWriter().encode(strUrlQRCode, BarcodeFormat.QR_CODE, w, h, hst);
            int[] pixels = new int[w * h];

            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    if (matrix.get(j, i)) {
                        // Pixels are stored row by row: with w = 200, row 2 column 5 lands at
                        // index 2 * 200 + 5 = 405.
                        pixels[i * w + j] = 0xff000000;
                    } else {
                        pixels[i * w + j] = 0xffffffff;
                    }
                }
            }
            theBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            theBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return theBitmap;
    }

    public static Bitmap getBitmapWhithQRCode(final Bitmap theBitmap, final String strUrlQRCode,
                        boolean isAlignRight, boolean isAlignBottom, float scaleW, float scaleH, int revisedX, int revisedY){
        Bitmap theBitmapThis = null;
        LogUtils.d("getBitmapWhithQRCode-strUrlQRCode="+strUrlQRCode);

        // theBitmap must be non-null, because its size is read before anything else.
        LogUtils.d("getBitmapWhithQRCode-theBitmap.getWidth()="+theBitmap.getWidth());
        LogUtils.d("getBitmapWhithQRCode-theBitmap.getHeight()="+theBitmap.getHeight());
        // The side is the larger scaled dimension: a 400 by 300 base with both scales at 0.25
        // gives 100 and 75, so the code is 100 by 100.
        int w = (int) (theBitmap.getWidth() * scaleW);
        int h = (int) (theBitmap.getHeight() * scaleH);
        w = (w > h)? w:h;
        h = w; //边长取大的
        LogUtils.d("getBitmapWhithQRCode-w="+w);
        LogUtils.d("getBitmapWhithQRCode-h="+h);

        Bitmap bitmapQRCode = QRCodeUtils.getBitmapWhithQRCode(strUrlQRCode, w, h);
        // On failure the same base bitmap object is returned, with no code drawn on it.
        if (bitmapQRCode == null){
            LogUtils.d("getBitmapWhithQRCode-"+"strUrlQRCode转二维码失败");
            return theBitmap;
        }

        int x = 0;
        int y = 0;

        int h0= theBitmap.getHeight();
        int h1 = bitmapQRCode.getHeight();
        // Right alignment counts revisedX in from the right edge: width 400, side 100 and revisedX
        // 10 give x = 290. Otherwise revisedX is the left offset.
        if (isAlignRight){
            x = theBitmap.getWidth() - bitmapQRCode.getWidth() - revisedX;
        }else{
            x = revisedX;
        }
        if (isAlignBottom){
            // Bottom alignment works the same way: height 300, side 100 and revisedY 10 give y =
            // 190.
            y = h0 - h1 - revisedY;
        }else{
            y = revisedY;
        }
        theBitmapThis = ImageUtils.combineBitmap(theBitmap, bitmapQRCode, x, y);
        return theBitmapThis;
    }


}
