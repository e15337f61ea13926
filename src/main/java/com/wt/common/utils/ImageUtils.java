/*
 * Builds new ARGB_8888 bitmaps from existing ones. One image can be drawn over another at a
 * position or stretched across it, two images can be joined side by side or stacked after scaling
 * to a shared height or width, and text can be stamped in the centre as a watermark; a separate
 * method writes a bitmap to a JPEG file. getBitmapWhithBitmap scales its overlay and then hands
 * placement to combineBitmap, the only call between methods. Null or recycled inputs are logged
 * through LogUtils and produce null or the untouched input rather than an exception.
 */
package com.wt.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * storageBitmap上叠加otherBitmap
	 *
	 * @param storageBitmap
	 * @param otherBitmap
	 * @param pos_X
	 * @param pos_Y
	 * @return
	 */
	public static Bitmap combineBitmap(Bitmap storageBitmap, Bitmap otherBitmap, int pos_X, int pos_Y){

		// Only storageBitmap is checked here; otherBitmap must not be null, since its size is read
		// next.
		if(storageBitmap == null){
			return null;
		}

		int width = storageBitmap.getWidth();
		int height = storageBitmap.getHeight();

		int otherWidth  = otherBitmap.getWidth();
		int otherHeight = otherBitmap.getHeight();

		// The result keeps storageBitmap's size, so any part of otherBitmap placed past an edge or
		// at negative coordinates is clipped.
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);

		canvas.drawBitmap(storageBitmap, 0, 0, null);

		canvas.drawBitmap(otherBitmap, pos_X, pos_Y, null);

		canvas.save();
		canvas.restore();

		return newBitmap;
	}

	/**
	 * 图片1上叠加图片2
	 */
	public static Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
		if (backBitmap == null || backBitmap.isRecycled()
				|| frontBitmap == null || frontBitmap.isRecycled()) {
			LogUtils.e("mergeBitmap-backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
			return null;
		}
		// A mutable copy is needed because a Canvas can only draw into a mutable bitmap;
		// backBitmap itself is left unchanged.
		Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		Rect baseRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());//获取原图片大小
		Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());//把水印图片压缩到指定大小
		// The whole front image is stretched to the back image's bounds without keeping its aspect
		// ratio: a 100x50 front on a 400x400 back is drawn at 400x400.
		canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);
		canvas.save();
		canvas.restore();

		return bitmap;
	}

	/**
	 * 合并图片 风格：左右
	 *
	 * @param leftBitmap
	 * @param rightBitmap
	 * @param equalHeight
	 * true:两张图片高度相同，使用较高的高度，较低的图片放大；false:两张图片高度相同，使用较矮的高度，较高的图片缩小；
	 * @return
	 */
	public static Bitmap mergeBitmap_LR(Bitmap leftBitmap, Bitmap rightBitmap, boolean equalHeight) {
		if (leftBitmap == null || leftBitmap.isRecycled()
				|| rightBitmap == null || rightBitmap.isRecycled()) {
			LogUtils.e("mergeBitmap_LR-leftBitmap=" + leftBitmap + ";rightBitmap=" + rightBitmap);
			return null;
		}

		int newBitmap_height = 0;
		// true takes the taller height, so the shorter image is enlarged; false takes the shorter
		// height, so the taller one is reduced.
		if (equalHeight) {
			newBitmap_height = (leftBitmap.getHeight() > rightBitmap.getHeight() ? leftBitmap.getHeight() : rightBitmap.getHeight());
		} else {
			newBitmap_height = (leftBitmap.getHeight() < rightBitmap.getHeight() ? leftBitmap.getHeight() : rightBitmap.getHeight());
		}

		// Width scales by the same factor as height and is truncated: a 200x100 image brought to
		// height 300 becomes 600x300, and a 150x100 image brought to height 70 becomes 105x70.
		leftBitmap = (leftBitmap.getHeight() != newBitmap_height) ?
				Bitmap.createScaledBitmap(leftBitmap, (int)(1.0f * leftBitmap.getWidth() / leftBitmap.getHeight() * newBitmap_height),
						newBitmap_height, false) :
				leftBitmap;

		rightBitmap = (rightBitmap.getHeight() != newBitmap_height) ?
				Bitmap.createScaledBitmap(rightBitmap, (int)(1.0f * rightBitmap.getWidth() / rightBitmap.getHeight() * newBitmap_height),
						newBitmap_height, false) :
				rightBitmap;

		int newBitmap_width = leftBitmap.getWidth() + rightBitmap.getWidth();
		Bitmap newBitmap = Bitmap.createBitmap(newBitmap_width, newBitmap_height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);
		Rect rect1 = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
		Rect rect2 = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
		// The right image already has the common height, so rect3 has the same size as rect2 and
		// the image is placed after the left one without stretching.
		Rect rect3 = new Rect(leftBitmap.getWidth(), 0, newBitmap_width, newBitmap_height);
		canvas.drawBitmap(leftBitmap, rect1, rect1, null);
		canvas.drawBitmap(rightBitmap, rect2, rect3, null);

		return newBitmap;
	}

	/**
	 * 合并图片 风格：上下
	 *
	 * @param topBitmap
	 * @param bottomBitmap
	 * @param equalWidth
	 * true:两张图片宽度相同，使用较宽的宽度，较窄的图片放大；false:两张图片宽度相同，使用较窄的宽度，较宽的图片缩小；
	 * @return
	 */
	public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap, boolean equalWidth) {
		if (topBitmap == null || topBitmap.isRecycled()
				|| bottomBitmap == null || bottomBitmap.isRecycled()) {
			LogUtils.e("mergeBitmap_LR-topBitmap=" + topBitmap + ";bottomBitmap=" + bottomBitmap);
			return null;
		}

		int newBitmap_width = 0;
		if (equalWidth) {
			newBitmap_width = (topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth());
		} else {
			newBitmap_width = (topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth());
		}

		// Height follows the width change and is truncated: a 100x200 image brought to width 300
		// becomes 300x600.
		topBitmap = (topBitmap.getWidth() != newBitmap_width) ?
				Bitmap.createScaledBitmap(topBitmap, newBitmap_width,
						(int)(1.0f * topBitmap.getHeight() / topBitmap.getWidth() * newBitmap_width), false) :
				topBitmap;

		bottomBitmap = (bottomBitmap.getWidth() != newBitmap_width) ?
				Bitmap.createScaledBitmap(bottomBitmap, newBitmap_width,
						(int)(1.0f * bottomBitmap.getHeight() / bottomBitmap.getWidth() * newBitmap_width), false) :
				bottomBitmap;

		int newBitmap_height = topBitmap.getHeight() + bottomBitmap.getHeight();
		Bitmap newBitmap = Bitmap.createBitmap(newBitmap_width, newBitmap_height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);
		Rect rect1 = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
		Rect rect2 = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
		// The bottom image starts at the top image's height and fills down to the new bottom edge,
		// which matches its own size, so it is not stretched.
		Rect rect3 = new Rect(0, topBitmap.getHeight(), newBitmap_width, newBitmap_height);
		canvas.drawBitmap(topBitmap, rect1, rect1, null);
		canvas.drawBitmap(bottomBitmap, rect2, rect3, null);

		return newBitmap;
	}

	public static Bitmap getBitmapWhithBitmap(Bitmap theBitmap, Bitmap theBitmapOver, boolean isAlignRight, boolean isAlignBottom,
											  float scaleWidth, float scaleHeight, int margin_x, int margin_y) {
		if (theBitmap == null) {
			LogUtils.d("getBitmapWhithQRCode-" + "theBitmap==null");
			return theBitmap;
		}
		if (theBitmapOver == null) {
			LogUtils.d("getBitmapWhithQRCode-" + "theBitmapOver==null");
			return theBitmap;
		}
		LogUtils.d("getBitmapWhithQRCode-theBitmap.getWidth()=" + theBitmap.getWidth());
		LogUtils.d("getBitmapWhithQRCode-theBitmap.getHeight()=" + theBitmap.getHeight());

		int w = (int)(theBitmap.getWidth() * scaleWidth);
		int h = (int)(theBitmap.getHeight() * scaleHeight);
		// Both lines leave w and h equal to the larger of the two, so the overlay becomes a
		// square. A 400x300 base with scales of 0.25 gives 100 and 75, hence a 100x100 overlay
		// whatever the overlay's own shape.
		w = (w > h ? w : h);
		h = (w > h ? w : h);
		LogUtils.d("getBitmapWhithQRCode-w=" + w);
		LogUtils.d("getBitmapWhithQRCode-h=" + h);
		LogUtils.d("getBitmapWhithQRCode-theBitmapOver.getWidth()=" + theBitmapOver.getWidth());
		LogUtils.d("getBitmapWhithQRCode-theBitmapOver.getHeight()=" + theBitmapOver.getHeight());
		theBitmapOver = Bitmap.createScaledBitmap(theBitmapOver, w, h, true);
		LogUtils.d("getBitmapWhithQRCode-theBitmapOver.getWidth()=" + theBitmapOver.getWidth());
		LogUtils.d("getBitmapWhithQRCode-theBitmapOver.getHeight()=" + theBitmapOver.getHeight());

		// Sizes are read after scaling so the alignment offsets below use the overlay's final
		// size: a 400-wide base, a 100-wide overlay and margin_x 10 place a right-aligned overlay
		// at x = 290.
		int width = theBitmap.getWidth();
		int height = theBitmap.getHeight();
		int widthOver = theBitmapOver.getWidth();
		int heightOver = theBitmapOver.getHeight();
		// isAlignRight true puts the overlay margin_x from the right edge, and false puts it
		// margin_x from the left edge. isAlignBottom true puts it margin_y from the bottom, and
		// false puts it margin_y from the top.
		theBitmap = ImageUtils.combineBitmap(theBitmap, theBitmapOver, (isAlignRight ? (width - widthOver - margin_x) : margin_x), (isAlignBottom ? (height - heightOver - margin_y) : margin_y));
		return theBitmap;
	}

	public static Bitmap getBitmapWhithWaterMark(Bitmap theBitmap, String waterMark, int textColor, int maxTextSize) {
		if (theBitmap == null) {
			LogUtils.d("getBitmapWhithWaterMark-" + "background==null");
			return theBitmap;
		}
		int bitmapWidth = theBitmap.getWidth();
		int bitmapHeight = theBitmap.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(theBitmap, 0, 0, null);
		// Text size is 3 times the truncated value of height*12/408, then capped at maxTextSize:
		// height 816 gives 24*3 = 72, and height 300 gives 8*3 = 24.
		int textSize = (int)(bitmapHeight * 12.0 / 408) * 3;
		textSize = (maxTextSize > textSize ? textSize : maxTextSize);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5);
		paint.setColor(Color.DKGRAY);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		// With CENTER alignment the x coordinate is the middle of the text, and the y passed to
		// drawText is the baseline. The text is therefore centred across and sits just above the
		// vertical middle.
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(waterMark, (bitmapWidth / 2), (bitmapHeight / 2), paint);
		canvas.save();
		canvas.restore();

		return bitmap;
	}

	public static void saveCapturePictrue(String picFilePath, Bitmap bm) {
		if (TextUtils.isEmpty(picFilePath)) {
			LogUtils.d("getBitmapWhithWaterMark-" + "EZUtils", "saveCapturePictrue file is null");
			return;
		}
		File file = new File(picFilePath);
		File parentFile = file.getParentFile();
		// Creates the parent directories when they are missing or when the parent path is a file.
		if ((parentFile != null) && ((!parentFile.exists()) || (parentFile.isFile()))) {
			parentFile.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			if (!TextUtils.isEmpty(picFilePath)) {
				fos = new FileOutputStream(file);
				// Written as JPEG at quality 100, so any alpha channel is not kept in the file.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			// Failures are only printed, so the caller cannot tell whether the file was written.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream in every outcome where it was opened.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
