/*
 * Loads lockscreen and flashy background previews into an ImageView from the attentivePrefs
 * preferences. A mode picks a key suffix, the path key decides between a file decoded from
 * external storage and the bundled default drawable, and the blurred flag picks the file name
 * prefix. loadPreview then layers greyscale and darkening through one ColorMatrix filter, while
 * loadBackgroundPreview sets no filter but can blur the default image itself.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

/**
 * Shows a stored background in a preview: the image the background screens wrote to the
 * Attentive folder (its "blurred_" copy when blur is on), or the default background while the
 * stored path is "0".
 */
class LockscreenRefresher {

	/**
	 * Lockscreen background of mode 10 (day, bare keys), 11 (night, "_night" keys) or 2 (travel,
	 * "_travel" keys), darkened and greyed as its settings say. The default background is never
	 * blurred.
	 */
	static void loadPreview(Context context, ImageView imageView, int mode) {
		// Any mode other than 11 or 2, including 10, reads the unsuffixed keys.
		String suffix = "";
		if (mode == 11) {
			suffix = "_night";
		}
		if (mode == 2) {
			suffix = "_travel";
		}
		SharedPreferences prefs = context.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
		String path = prefs.getString("attentive_bg_path" + suffix, "0");
		if (path.equals("0")) {
			imageView.setImageDrawable(defaultBackground(context));
		} else {
			// decodeFile returns null for a missing or undecodable file, which leaves the view
			// empty.
			imageView.setImageBitmap(BitmapFactory.decodeFile(file(path,
					prefs.getInt("attentive_bg_blurred" + suffix, 0))));
		}

		// Starts as the identity matrix, so a filter is set even with both flags off and replaces
		// any filter set on this view before.
		ColorMatrix effects = new ColorMatrix();
		if (prefs.getInt("attentive_bg_bw" + suffix, 0) == 1) {
			effects.setSaturation(0);
		}
		if (prefs.getInt("attentive_bg_dark" + suffix, 0) == 1) {
			ColorMatrix dark = new ColorMatrix();
			// Halves red, green and blue and keeps alpha; postConcat applies it after the
			// greyscale step, so white 255 ends at about 127.
			dark.setScale(0.5f, 0.5f, 0.5f, 1f);
			effects.postConcat(dark);
		}
		imageView.setColorFilter(new ColorMatrixColorFilter(effects));
	}

	/**
	 * Flashy background ("_flashy" keys). With blur on, the default background, which has no
	 * blurred copy, is blurred here with the given radius.
	 */
	static void loadBackgroundPreview(Context context, ImageView imageView, int radius) {
		SharedPreferences prefs = context.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
		String path = prefs.getString("attentive_bg_path_flashy", "0");
		int blurred = prefs.getInt("attentive_bg_blurred_flashy", 0);
		if (!path.equals("0")) {
			// With a stored image no blur is computed here; the blurred flag only selects the
			// prefixed file.
			imageView.setImageBitmap(BitmapFactory.decodeFile(file(path, blurred)));
			return;
		}
		Drawable background = defaultBackground(context);
		if (blurred == 1) {
			// The cast requires img_background_default to load as a BitmapDrawable.
			background = new BitmapDrawable(context.getResources(), AppSettings.blur(context,
					((BitmapDrawable) background).getBitmap(), radius));
		}
		imageView.setImageDrawable(background);
	}

	private static String file(String path, int blurred) {
		// For example path "bg.jpg" with blur on gives the external storage root followed by
		// /Attentive/blurred_bg.jpg.
		return Environment.getExternalStorageDirectory() + "/Attentive/"
				+ (blurred == 1 ? "blurred_" : "") + path;
	}

	private static Drawable defaultBackground(Context context) {
		return context.getResources().getDrawable(R.drawable.img_background_default);
	}

}
