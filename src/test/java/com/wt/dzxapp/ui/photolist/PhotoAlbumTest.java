/*
 * Robolectric test of the screenshot album. It writes three JPEG files into the app's screenshot
 * folder, in two subfolders, then checks grouping by subfolder, search, the group's picture grid
 * and sharing. picture() creates the parent folders and writes a small 32x18 JPEG, so the album
 * reads real files.
 */
package com.wt.dzxapp.ui.photolist;

import static com.wt.dzxapp.ui.cameralist.CameraTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.raldalor.dzxapp.R;
import com.wt.dzxapp.AppTestSupport;
import com.wt.dzxapp.SingletonGlobal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;

/** The album of camera screenshots: groups by camera, search, a group's pictures, one shared. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static void picture(String strPath) throws Exception {
		new File(strPath).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(strPath)) {
			Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void groupsAreSearchedAndAPictureIsShownAndShared() throws Exception {
		// The app is booted before its screenshot folder is read.
		AppTestSupport.boot();
		String strFolder = SingletonGlobal.getPathScreenShot();
		picture(strFolder + "4F0E9D8CPAZ/250301080000.jpg");
		picture(strFolder + "5K0A1B2CPAZ/250301090000.jpg");
		picture(strFolder + "5K0A1B2CPAZ/250302100000.jpg");

		PhotoGroupListActivity album = Robolectric.buildActivity(PhotoGroupListActivity.class).setup().get();
		ListView groups = album.findViewById(R.id.listViewPhotoGroupList);
		// The two subfolders become two groups. The list fills in later, so the test waits for the
		// count.
		AppTestSupport.waitFor(() -> groups.getAdapter().getCount() == 2);
		((EditText) album.findViewById(R.id.editTextSearchWT)).setText("5K0A");
		album.findViewById(R.id.submit_area).performClick();
		// Submitting "5K0A" leaves only the group whose name contains it.
		AppTestSupport.waitFor(() -> groups.getAdapter().getCount() == 1);
		assertEquals("5K0A1B2CPAZ", text(groups.getAdapter().getView(0, null, groups), R.id.textViewGroupName));

		groups.performItemClick(null, 0, 0);
		PhotoListActivity pictures = Robolectric.buildActivity(PhotoListActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
		assertEquals("5K0A1B2CPAZ", text(pictures, R.id.view_titlebar_txtTitle));
		GridView grid = pictures.findViewById(R.id.gridViewPhotoList);
		// Both files in that subfolder appear in its grid.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		PhotoActivity picture = Robolectric.buildActivity(PhotoActivity.class, shadowOf(pictures).getNextStartedActivity()).setup().get();
		// Item 0 is 250302100000, the name that sorts last, so the grid puts that name first.
		assertEquals(strFolder + "5K0A1B2CPAZ/250302100000.jpg", PhotoActivity.strPhotoUrl);

		picture.findViewById(R.id.imageViewShare).performClick();
		// Sharing starts a chooser, and the ACTION_SEND intent is wrapped in its EXTRA_INTENT.
		Intent chooser = shadowOf(picture).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpg", share.getType());
		// The shared stream points at the same file that the picture screen showed.
		assertEquals(strFolder + "5K0A1B2CPAZ/250302100000.jpg", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}
}
