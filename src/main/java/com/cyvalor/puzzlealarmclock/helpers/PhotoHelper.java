/*
 * Downloads the profile image for the id stored under the "fb_id" preference, caches it as a JPEG
 * on external storage, and reads it back later. SavePhoto turns the id into an image URL through
 * getFacebookProfilePhotos, downloads and decodes the image, and writes it to .PAC/Photos/<fb_id>.
 * getPhoto decodes that same path, so it only finds a photo after a successful SavePhoto. Failures
 * come back as false or null rather than as exceptions.
 */
package com.cyvalor.puzzlealarmclock.Helpers;

import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PhotoHelper {

	/**
	 * Gives the text form of the URL from ConnectionHelper.getBitmapURL, or null if that call
	 * throws MalformedURLException or IOException.
	 */
	public static String getFacebookProfilePhotos(String fb_id) {
		URL picture_url_from_fb;
		try {
			picture_url_from_fb = ConnectionHelper.getBitmapURL(fb_id);
			return picture_url_from_fb.toExternalForm();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true only when the download, the decode and the JPEG write all succeed.
	 */
	public static boolean SavePhoto(Context context) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		Bitmap bm;
		boolean mExternalStorageWriteable = false;
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap.Config configBmp = options.inPreferredConfig;

		// RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and drops alpha, which lowers the
		// chance of running out of memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = null;
		try {
			in = new ConnectionHelper.FlushedInputStream(
					ConnectionHelper
							.getBitmapFromURL(getFacebookProfilePhotos(prefs
									.getString("fb_id", ""))));
			bm = BitmapFactory
					.decodeStream(
							in,
							null, options);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} catch (OutOfMemoryError e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// decodeStream returns null when the data is not a decodable image.
		if (bm == null) {
			return false;
		}

		String state = Environment.getExternalStorageState();

		// Writing needs a full MEDIA_MOUNTED state; a read-only mount leads to false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageWriteable = true;
		} else {
			mExternalStorageWriteable = false;
		}

		if (mExternalStorageWriteable) {
			try {
				File sdCard = Environment.getExternalStorageDirectory();
				File dir = new File(sdCard.getAbsolutePath() + "/" + ".PAC"
						+ "/Photos");
				dir.mkdirs();
				// The file is named by the fb_id value with no extension, and getPhoto builds the
				// identical path, so the two must change together.
				File file = new File(dir, prefs.getString("fb_id", ""));

				FileOutputStream fOut = new FileOutputStream(file);
				try {
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				} finally {
					fOut.close();
				}
				// The bitmap is not returned, so its pixel memory is freed as soon as it is
				// written.
				bm.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns null when fb_id is empty, when storage is unavailable, when decoding fails, or when
	 * memory runs out.
	 */
	public static Bitmap getPhoto(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;

		// A read-only mount is enough here because the method only reads.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
		} else {
			mExternalStorageAvailable = false;
		}

		if (!prefs.getString("fb_id", "").equals("")
				&& mExternalStorageAvailable) {

			File sdCard = Environment.getExternalStorageDirectory();

			File dir = new File(sdCard.getAbsolutePath() + "/" + ".PAC"
					+ "/Photos/" + prefs.getString("fb_id", ""));

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			// large files are decoded at half resolution
			if (dir.length() > 2936013) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = 1;
			}

			try {
				return BitmapFactory.decodeFile(dir.getPath(), options);
			} catch (OutOfMemoryError e) {
			}
		}
		return null;
	}

}
