/*
 * Static helpers shared by the setup screens and services, all built on one private preferences
 * file. Writes go through saveSetting, which only commits, or putSetting, which commits and also
 * broadcasts. refresh copies the ints and strings to a properties file on external storage, and
 * restoreSettings reads them back using a one-letter type prefix. The rest starts activities and
 * the watchdog service, converts units, reads app labels, vibrates, looks up fonts, and blurs
 * bitmaps with a three-pass box blur built on boxBlur.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * The settings functions the screens share: the "attentivePrefs" preferences, their backup in the
 * Attentive folder, typefaces, blur and a few system helpers.
 */
public class AppSettings {

	/**
	 * Every helper here reads and writes this one file name, so renaming it would leave values
	 * stored under the old name unread.
	 */
	static final String PREFS_NAME = "attentivePrefs";

	/** Platform families standing in for the 36 fonts, in the order of FontListAdapter's names. */
	private static final String[] FONT_FAMILIES = { "sans-serif", "sans-serif-thin", "monospace",
			"cursive", "serif", "casual", "sans-serif-condensed", "serif-monospace",
			"sans-serif-light", "sans-serif-smallcaps", "sans-serif-medium", "sans-serif-black",
			"sans-serif-condensed-light", "serif", "monospace", "cursive", "casual",
			"sans-serif-light", "sans-serif-smallcaps", "serif-monospace", "sans-serif-black",
			"cursive", "sans-serif-condensed", "casual", "serif", "monospace",
			"sans-serif-medium", "sans-serif-thin", "sans-serif-smallcaps", "sans-serif-black",
			"sans-serif-condensed-light", "serif-monospace", "sans-serif-black", "monospace",
			"sans-serif-condensed", "sans-serif" };
	/** Styles that tell apart the fonts sharing a family. */
	private static final int[] FONT_STYLES = { Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL,
			Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL,
			Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL,
			Typeface.ITALIC, Typeface.BOLD, Typeface.BOLD, Typeface.BOLD, Typeface.ITALIC,
			Typeface.BOLD, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.ITALIC,
			Typeface.ITALIC, Typeface.BOLD, Typeface.ITALIC, Typeface.ITALIC, Typeface.ITALIC,
			Typeface.ITALIC, Typeface.BOLD, Typeface.ITALIC, Typeface.ITALIC, Typeface.BOLD_ITALIC,
			Typeface.BOLD_ITALIC, Typeface.BOLD, Typeface.BOLD };

	/**
	 * Fetched again on each call; MODE_PRIVATE keeps the file to this app.
	 */
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Writes the value straight into the preferences. */
	public static void saveSetting(String name, int value, Context context) {
		// commit() writes synchronously, so a read made right after this call sees the new value.
		prefs(context).edit().putInt(name, value).commit();
	}

	public static void saveSetting(String name, String value, Context context) {
		prefs(context).edit().putString(name, value).commit();
	}

	/**
	 * Writes the value and sends it as the "savefunction" broadcast that SaveManager turns back
	 * into a write, so it is stored whether or not a SaveManager is registered.
	 */
	public static void putSetting(String name, int value, Context context) {
		saveSetting(name, value, context);
		context.sendBroadcast(new Intent("savefunction").putExtra("type", "int")
				.putExtra("name", name).putExtra("savethis", value));
	}

	public static void putSetting(String name, String value, Context context) {
		saveSetting(name, value, context);
		context.sendBroadcast(new Intent("savefunction").putExtra("type", "string")
				.putExtra("name", name).putExtra("savethis", value));
	}

	/** Starts an activity from any context: a fragment's, a listener's or a service's. */
	public static void openActivity(Class<?> activityClass, Context context) {
		// NEW_TASK is required when context is not an activity, such as a service or an
		// application context.
		context.startActivity(new Intent(context, activityClass)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static int dpToPx(int dp, Context context) {
		// For example, 16 dp at density 2.0 gives 32 px, and 15 dp at density 1.5 gives 22.5,
		// which rounds to 23.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** The launcher label of a package, or the package name when it is not installed. */
	public static String getAppName(String packageName, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 asks only for the basic application info the label needs.
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}

	public static void vibrate(int milliseconds, Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
	}

	/**
	 * Starts LockscreenServiceWatchdog again after the delay (ms), while the services setting is 1;
	 * the delay lets a "serviceCloser" broadcast stop the running one first.
	 */
	public static void restartServices(int delay, final Context context) {
		// The handler uses the main looper, so the service start runs on the main thread whichever
		// thread called this.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// The setting is read when the delay ends, not when the task is posted, so
				// switching it off in between cancels the restart; a missing key counts as on.
				if (prefs(context).getInt("attentive_services_attentive", 1) == 1) {
					context.startService(new Intent(context, LockscreenServiceWatchdog.class));
				}
			}
		}, delay);
	}

	/** What launch needs from the stored settings: the services, when they are on. */
	public static void applySettings(Context context) {
		// A delay of 0 still posts the task, so the service starts only after the caller has
		// returned to the main loop.
		restartServices(0, context);
	}

	/** The typeface of a font index, 0 to 35. */
	public static Typeface getFont(int index, Context context) {
		// Both arrays are read at the same index, so they must stay 36 long and in step; an index
		// outside 0 to 35 throws ArrayIndexOutOfBoundsException.
		return Typeface.create(FONT_FAMILIES[index], FONT_STYLES[index]);
	}

	public static Bitmap blur(Context context, Bitmap source) {
		// The default radius of 25 gives a window of up to 51 pixels per box pass.
		return blur(context, source, 25);
	}

	/** A box blur run three times in each direction, which comes close to a gaussian one. */
	public static Bitmap blur(Context context, Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		// The pixels are read from an immutable copy, so the source bitmap itself is never
		// changed.
		source.copy(Bitmap.Config.ARGB_8888, false).getPixels(pixels, 0, width, 0, 0, width, height);
		int[] buffer = new int[pixels.length];
		// Each pass blurs rows from pixels into buffer and then columns from buffer back into
		// pixels, so after three passes the result is in pixels.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, width, height, radius, true);
			boxBlur(buffer, pixels, width, height, radius, false);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/** Averages each pixel with its neighbours within radius along rows or along columns. */
	private static void boxBlur(int[] in, int[] out, int width, int height, int radius,
			boolean alongRows) {
		// lines, length and step let one loop serve both directions: rows step by 1 across width,
		// and columns step by width down height.
		int lines = alongRows ? height : width;
		int length = alongRows ? width : height;
		int step = alongRows ? 1 : width;
		for (int line = 0; line < lines; line++) {
			int start = alongRows ? line * width : line;
			// These are running sums per channel; count is the number of pixels in the window,
			// which is smaller near the ends of a line.
			long a = 0, r = 0, g = 0, b = 0;
			int count = 0;
			// Fills the window for i = 0 with pixels 0 to radius, cut short when the line has
			// fewer than radius + 1 pixels.
			for (int i = 0; i <= Math.min(radius, length - 1); i++) {
				int p = in[start + i * step];
				// The unsigned shift keeps alpha in 0 to 255; the other channels are masked after
				// a signed shift.
				a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
				count++;
			}
			for (int i = 0; i < length; i++) {
				// The window for i covers i - radius to i + radius, clipped to the line. For
				// example, with length 5 and radius 2, i = 0 averages pixels 0 to 2 (count 3), i =
				// 2 averages 0 to 4, and i = 3 averages 1 to 4.
				out[start + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16
						| (int) (g / count) << 8 | (int) (b / count);
				// After pixel i is written, pixel i - radius leaves and pixel i + radius + 1
				// enters, which gives the window for i + 1.
				int leaving = i - radius;
				if (leaving >= 0) {
					int p = in[start + leaving * step];
					a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
					count--;
				}
				int entering = i + radius + 1;
				if (entering < length) {
					int p = in[start + entering * step];
					a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
					count++;
				}
			}
		}
	}

	/** The copy of the preferences kept beside the licence file. */
	static File backupFile() {
		// Built on each call as Attentive/Settings.attb under the external storage root.
		return new File(Environment.getExternalStorageDirectory() + "/Attentive/", "Settings.attb");
	}

	/** Keeps a copy of the stored ints and strings that restoreSettings can read back. */
	public static void refresh(Context context) {
		Properties copy = new Properties();
		// Only Integer and String values are copied; booleans, floats, longs and string sets are
		// left out.
		for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
			if (entry.getValue() instanceof Integer) {
				// The first character records the type, so an int 5 is stored as "i5" and a string
				// "abc" as "sabc".
				copy.setProperty(entry.getKey(), "i" + entry.getValue());
			} else if (entry.getValue() instanceof String) {
				copy.setProperty(entry.getKey(), "s" + entry.getValue());
			}
		}
		try {
			// The folder is created first; an IOException is only logged, and the caller is not
			// told.
			backupFile().getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(backupFile());
			copy.store(out, null);
			out.close();
		} catch (IOException e) {
			Log.e("com.attentive.beta", "Settings backup failed: " + e);
		}
	}

	/** Reads the kept copy back into the preferences; true when there was one to restore. */
	public static boolean restoreSettings(Context context) {
		Properties copy = new Properties();
		try {
			FileInputStream in = new FileInputStream(backupFile());
			copy.load(in);
			in.close();
		} catch (IOException e) {
			// A missing or unreadable file counts as nothing to restore.
			return false;
		}
		// The editor adds to the current preferences without clearing them, so keys that are not
		// in the copy keep their values.
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String name : copy.stringPropertyNames()) {
			String value = copy.getProperty(name);
			// Any value that does not start with "i" is taken as a string, with its first
			// character dropped.
			if (value.startsWith("i")) {
				editor.putInt(name, Integer.parseInt(value.substring(1)));
			} else {
				editor.putString(name, value.substring(1));
			}
		}
		editor.commit();
		// An empty file loads without error but still returns false.
		return !copy.isEmpty();
	}
}
