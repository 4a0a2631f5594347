/*
 * Lets the user pick a lockscreen background image, crop it, and store a scaled JPEG copy and a
 * blurred copy in an "Attentive" folder on external storage. onCreate reads the settings, binds
 * views and listeners, puts the screen in day mode (backgroundMode 10) and shows the current
 * background through LockscreenRefresher. A picked image returns with request code 1 and is passed
 * to the system crop action. The crop returns with request code 2; it is decoded at about 700
 * pixels, saved under fileName, recorded as the stored path and blurred. The settings keys,
 * fileName and the stored path all carry modeSuffix, which starts empty. storageDirectory and
 * fileName are set only by loadPreferences, so it must run before any save.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetupLockscreenBackgroundActivity extends Activity {

	ImageView blurPreviewImage;
	ImageView backgroundPreviewImage;
	LinearLayout customizationsWindow;
	View customizationsWindowBackground;
	RelativeLayout backgroundChangeLayout;
	CheckBox blurCheckbox;
	CheckBox darkCheckbox;
	CheckBox bwCheckbox;
	RelativeLayout selectNightBackground;
	RelativeLayout selectDayBackground;
	RelativeLayout selectTravelBackground;
	View nightBottom;
	View dayBottom;
	View travelBottom;
	ImageView dayIcon;
	ImageView nightIcon;
	ImageView travelIcon;
	TextView picInfoText;
	LinearLayout picInfoLayout;
	/**
	 * 1 while the customizations window is shown and 0 otherwise; showCustomizations and
	 * hideCustomizations keep it in step, and onBackPressed and the settings menu item read it to
	 * decide whether to hide or show.
	 */
	int customizationsVisible;
	int blurEnabled;
	int darkEnabled;
	int bwEnabled;
	String backgroundPath;
	String storageDirectory;
	/**
	 * Passed to LockscreenRefresher.loadPreview; setLockscreenMode stores 10 for mode 0, 11 for
	 * mode 1 and 2 for mode 2.
	 */
	int backgroundMode = 10;
	/**
	 * Appended to every settings key and to fileName; it is empty here, so the keys read as, for
	 * example, "attentive_bg_path".
	 */
	String modeSuffix = "";
	SharedPreferences prefs;
	int prefsLoaded;
	/**
	 * Static, so all instances of this activity share it; loadPreferences sets it to
	 * "attentive_bg" plus modeSuffix plus ".jpg".
	 */
	private static String fileName;
	Animation ringAnimation;
	Animation fadeInAnimation;
	RelativeLayout blurLayout;
	RelativeLayout darkLayout;
	RelativeLayout bwLayout;

	/**
	 * Returns 1 when the image already fits in reqWidth by reqHeight. Otherwise it returns the
	 * smaller of the rounded height and width ratios. Example: a 1400 wide by 2800 high image with
	 * a 700 by 700 request gives heightRatio 4 and widthRatio 2, so the factor is 2.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio;
			if (heightRatio >= widthRatio) {
				inSampleSize = widthRatio;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decodes the file twice. The first pass, with inJustDecodeBounds, only fills outWidth and
	 * outHeight; the second decodes the pixels using the factor from calculateInSampleSize. If the
	 * file can't be decoded, BitmapFactory returns null, and the compress calls in saveBackground
	 * and generateBlurredPreview then throw.
	 */
	private Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * resultCode is never read: a branch runs only for request code 1 or 2 when data carries a
	 * Uri, and super.onActivityResult is called on every path, including the early returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 1: the picked image's Uri is resolved to a file path, and if that file exists it
		// goes to the crop action with a 7:10 aspect ratio, whose reply comes back below as
		// request 2. Any exception here, such as one from path resolution, only shows the
		// crop_error toast.
		if (requestCode == 1 && data != null && data.getData() != null) {
			String path = "";
			// Attempt to crop file
			try {
				Uri _uri = data.getData();
				path = UriPathResolver
						.getPath(getApplicationContext(),
								_uri);

				if (new File(path).exists()) {

					Uri f = Uri.fromFile(new File(path));
					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					cropIntent.setDataAndType(f, "image/*");
					cropIntent.putExtra("crop", "true");
					cropIntent.putExtra("aspectX", 7);
					cropIntent.putExtra("aspectY", 10);
					cropIntent.putExtra("scale", "true");
					cropIntent.putExtra("scaleUpIfNeeded", true);

					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.crop_info),
							Toast.LENGTH_LONG).show();

					startActivityForResult(cropIntent, 2);

				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.crop_error2),
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.crop_error),
						Toast.LENGTH_LONG).show();
			}

		} else if (requestCode == 2 && data != null && data.getData() != null) {
			// Request 2: path is the crop output file. It is only read from; the imported copy is
			// written to storageDirectory plus fileName.
			String path = "";
			// Save settings
			try {

				Uri _uri = data.getData();
				path = UriPathResolver
						.getPath(getApplicationContext(),
								_uri);

				// The stored path is just fileName, not a full path; generateBlurredPreview adds
				// the Attentive folder to it. If this step throws, nothing is imported and the
				// method returns after the toast.
				AppSettings.saveSetting("attentive_bg_path" + modeSuffix,
						fileName, getBaseContext());
				AppSettings.putSetting("attentive_bg_path" + modeSuffix,
						fileName, getBaseContext());
				backgroundPath = fileName;
			} catch (Exception ex1) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.crop_error),
						Toast.LENGTH_LONG).show();
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}

			// Import cropped file
			try {
				Bitmap selectedImageScaled = null;
				// A crop output that can't be decoded gives null here, which makes saveBackground
				// throw into the catch below.
				selectedImageScaled = loadScaledBitmap(path, 700, 700);
				saveBackground(selectedImageScaled);
				// This must come after saveBackground, whose finally block clears
				// backgroundPreviewImage; the preview is decoded again from the crop output, not
				// from the saved copy.
				backgroundPreviewImage.setImageBitmap(loadScaledBitmap(path,
						700, 700));

				// Reset the blur setting for the new image
				AppSettings.saveSetting(
						"attentive_bg_blurred" + modeSuffix, 0,
						getBaseContext());
				AppSettings.putSetting("attentive_bg_blurred"
						+ modeSuffix, 0, getBaseContext());
				// blurEnabled is read back from prefs rather than assigned, and updateCheckboxes
				// unchecks the blur box unless that value is 1.
				blurEnabled = prefs.getInt("attentive_bg_blurred"
						+ modeSuffix, 0);
				updateCheckboxes();
				// Blurs the file named by backgroundPath, which now names the copy just saved.
				generateBlurredPreview();

			} catch (Exception ex2) {
				// Not saved: the default background takes the stored path's place, and the crop
				// output is kept.
				AppSettings.saveSetting("attentive_bg_path" + modeSuffix, "0",
						getBaseContext());
				AppSettings.putSetting("attentive_bg_path" + modeSuffix, "0",
						getBaseContext());
				backgroundPath = "0";
				LockscreenRefresher.loadPreview(getBaseContext(), backgroundPreviewImage, backgroundMode);
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.crop_error),
						Toast.LENGTH_LONG).show();
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}

			// Delete temp file
			try {
				// Reached only after a successful import; the result of delete is ignored.
				new File(path).delete();
			} catch (Exception e) {
			}

		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Maps mode 0 to 10 and mode 1 to 11, keeps mode 2 as 2, and sets the matching title string.
	 * Any other value is stored unchanged and leaves the title as it was. Because 0 and 1 are
	 * rewritten before the later checks run, one call never matches two branches.
	 */
	public void setLockscreenMode(int mode) {

		if (mode == 0) {
			mode = 10;
			getActionBar().setTitle(
					getResources().getString(
							R.string.setup_lockscreen_bg_title_day));
		}

		if (mode == 1) {
			mode = 11;
			getActionBar().setTitle(
					getResources().getString(
							R.string.setup_lockscreen_bg_title_night));
		}

		if (mode == 2) {
			getActionBar().setTitle(
					getResources().getString(
							R.string.setup_lockscreen_bg_title_travel));
		}

		backgroundMode = mode;

	}

	/**
	 * Writes bitmap as a quality 100 JPEG to storageDirectory plus fileName, both of which
	 * loadPreferences sets.
	 */
	public void saveBackground(Bitmap bitmap) throws IOException {

		try {
			// Overwrites the existing file. A null bitmap or a write failure goes to the caller,
			// and the preview is cleared either way.
			FileOutputStream out = new FileOutputStream(storageDirectory
					+ fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} finally {
			backgroundPreviewImage.setImageDrawable(null);
		}

	}

	/**
	 * Writes a quality 100 JPEG next to the main file with a "blurred_" prefix, for example
	 * blurred_attentive_bg.jpg; write errors are printed and swallowed. blurPreviewImage is
	 * cleared whether or not the write worked, so after generateBlurredPreview the blur view is
	 * left empty.
	 */
	public void saveBlurredBackground(Bitmap bitmap) {

		try {
			FileOutputStream out = new FileOutputStream(storageDirectory
					+ "blurred_" + fileName);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception ex4) {
			ex4.printStackTrace();
		}
		blurPreviewImage.setImageDrawable(null);
	}

	/**
	 * Must run after setContentView; every later step that touches a view depends on these fields.
	 */
	public void bindViews() {

		customizationsWindow = (LinearLayout) findViewById(R.id.customizationsWindow);
		customizationsWindowBackground = findViewById(R.id.customizationsWindowBG);
		backgroundChangeLayout = (RelativeLayout) findViewById(R.id.backgroundChange);
		blurCheckbox = (CheckBox) findViewById(R.id.setBlurCheckbox);
		darkCheckbox = (CheckBox) findViewById(R.id.setDarkCheckbox);
		bwCheckbox = (CheckBox) findViewById(R.id.setBWCheckbox);
		blurLayout = (RelativeLayout) findViewById(R.id.setBlurLayout);
		darkLayout = (RelativeLayout) findViewById(R.id.setDarkLayout);
		bwLayout = (RelativeLayout) findViewById(R.id.setBWLayout);
		selectNightBackground = (RelativeLayout) findViewById(R.id.selectNightBackground);
		selectDayBackground = (RelativeLayout) findViewById(R.id.selectDayBackground);
		selectTravelBackground = (RelativeLayout) findViewById(R.id.selectTravelBackground);
		nightBottom = findViewById(R.id.selectNightBackgroundBottom);
		dayBottom = findViewById(R.id.selectDayBackgroundBottom);
		travelBottom = findViewById(R.id.selectTravelBackgroundBottom);
		dayIcon = (ImageView) findViewById(R.id.selectDayBackgroundIcon);
		nightIcon = (ImageView) findViewById(R.id.selectNightBackgroundIcon);
		travelIcon = (ImageView) findViewById(R.id.selectTravelBackgroundIcon);
		picInfoText = (TextView) findViewById(R.id.picInfoText);
		picInfoLayout = (LinearLayout) findViewById(R.id.picInfo);
		blurPreviewImage = (ImageView) findViewById(R.id.imageViewLockscreenBGpreviewBlur);
		backgroundPreviewImage = (ImageView) findViewById(R.id.imageViewLockscreenBGpreview);

	}

	/**
	 * Reads the path and the three effect flags for the current modeSuffix, defaulting to "0" for
	 * the path (elsewhere the value for the default background) and to 0 for the flags. It then
	 * derives fileName and storageDirectory. Example: with the empty suffix the copy goes to the
	 * external storage root plus "/Attentive/attentive_bg.jpg".
	 */
	public void loadPreferences() {

		// Load preferences
		prefsLoaded = 1;
		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		backgroundPath = prefs.getString(
				"attentive_bg_path" + modeSuffix, "0");
		blurEnabled = prefs
				.getInt("attentive_bg_blurred" + modeSuffix, 0);
		darkEnabled = prefs.getInt("attentive_bg_dark" + modeSuffix,
				0);
		bwEnabled = prefs.getInt("attentive_bg_bw" + modeSuffix, 0);

		fileName = "attentive_bg" + modeSuffix + ".jpg";
		storageDirectory = Environment.getExternalStorageDirectory() + "/Attentive/";

	}

	/**
	 * Only a stored value of 1 checks a box; 0 or any other value unchecks it.
	 */
	public void updateCheckboxes() {

		// Update checkboxes
		if (blurEnabled == 1)
			blurCheckbox.setChecked(true);
		else
			blurCheckbox.setChecked(false);

		if (darkEnabled == 1)
			darkCheckbox.setChecked(true);
		else
			darkCheckbox.setChecked(false);

		if (bwEnabled == 1)
			bwCheckbox.setChecked(true);
		else
			bwCheckbox.setChecked(false);

	}

	/**
	 * Ends with setLockscreenMode(0), so every onCreate starts with backgroundMode 10 and the day
	 * title.
	 */
	public void setupActionBar() {

		// Set up action bar
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources()
						.getColor(android.R.color.transparent)));
		setLockscreenMode(0);		

	}

	/**
	 * Must run before showCustomizations, which starts both animations.
	 */
	public void loadAnimations() {

		// Load animations
		ringAnimation = AnimationUtils.loadAnimation(this,
				R.anim.lockscreensettingsringanimation);
		fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fadeinanimation);
		
	}

	/**
	 * Must run after bindViews because it registers on the bound layouts; each listener is given
	 * this activity.
	 */
	public void setupListeners() {
				
		// Listen for background mode selection
		selectNightBackground
				.setOnClickListener(new NightBackgroundClickListener(this));
		selectDayBackground
				.setOnClickListener(new DayBackgroundClickListener(this));
		selectTravelBackground
		.setOnClickListener(new TravelBackgroundClickListener(this));
		
		// Listen for clicks on settings window
		customizationsWindowBackground
				.setOnClickListener(new CustomizationsBackgroundClickListener(
						this));
		// Listen for background selection and effect toggle clicks
		backgroundChangeLayout
				.setOnClickListener(new BackgroundChangeClickListener(
						this));
		blurLayout
		.setOnClickListener(new BlurToggleClickListener(
				this));
		darkLayout
		.setOnClickListener(new DarkToggleClickListener(
				this));
		bwLayout
		.setOnClickListener(new BwToggleClickListener(
				this));						

	}

	/**
	 * Alpha is set back to 1 because hideCustomizations drops it to 0; the dimmed background is
	 * made clickable so taps on it reach its listener.
	 */
	public void showCustomizations() {

		// Show settings
		customizationsVisible = 1;
		customizationsWindow.setVisibility(View.VISIBLE);
		customizationsWindow.startAnimation(ringAnimation);
		customizationsWindow.setAlpha(1.0f);
		customizationsWindowBackground.setClickable(true);
		customizationsWindowBackground.setVisibility(View.VISIBLE);
		customizationsWindowBackground.startAnimation(fadeInAnimation);
		customizationsWindowBackground.setAlpha(1.0f);

	}

	/**
	 * Hides both views at once, with no animation, undoing each change showCustomizations made.
	 */
	public void hideCustomizations() {

		// Hide settings
		customizationsWindowBackground.setVisibility(View.GONE);
		customizationsWindowBackground.setClickable(false);
		customizationsWindowBackground.setAlpha(0.0f);
		customizationsWindow.setVisibility(View.GONE);
		customizationsWindow.setAlpha(0.0f);
		customizationsVisible = 0;

	}

	/**
	 * Decodes the file named by backgroundPath inside the Attentive folder at about 700 pixels,
	 * re-encodes it as a JPEG in memory and decodes that, then blurs it, shows it and saves it as
	 * the blurred copy. On API 17 and above AppSettings.blur is called without a radius; below
	 * that it is called with 70. Failures end silently in the outer catch. If the file can't be
	 * decoded (for example, path "0" with no such file), compress throws. If blur fails, its toast
	 * shows, result stays null, and getBitmap on the null drawable throws, so nothing is saved.
	 */
	public void generateBlurredPreview() {

		try {

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			loadScaledBitmap(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ File.separator + "Attentive" + File.separator
							+ backgroundPath, 700, 700).compress(
					Bitmap.CompressFormat.JPEG, 100, stream);
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					stream.toByteArray());
			Bitmap inputImageBitmap = BitmapFactory.decodeStream(inputStream);
			BitmapDrawable result = null;
			Bitmap blurredBitmap = null;

			// Blurring is applied depending on Android SDK.
			if (Build.VERSION.SDK_INT >= 17) {

				// Blur without an explicit radius
				try {

					blurredBitmap = AppSettings.blur(SetupLockscreenBackgroundActivity.this,
							inputImageBitmap);
					result = new BitmapDrawable(blurredBitmap);

				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(),
							"Blur function crashed. " + ex.toString(),
							Toast.LENGTH_LONG).show();
					result = null;
				}

			} else {

				// Blur with a radius of 70 below SDK 17
				try {

					blurredBitmap = AppSettings.blur(SetupLockscreenBackgroundActivity.this,
							inputImageBitmap, 70);
					result = new BitmapDrawable(blurredBitmap);

				} catch (Exception ex) {
					Toast.makeText(getApplicationContext(),
							"Blur function crashed. " + ex.toString(),
							Toast.LENGTH_LONG).show();
					result = null;
				}

			}

			blurPreviewImage.setImageDrawable(result);

			BitmapDrawable drawable = (BitmapDrawable) blurPreviewImage
					.getDrawable();
			Bitmap bmp = drawable.getBitmap();
			saveBlurredBackground(bmp);

		} catch (Exception ex8) {
		};

    }
	
	/**
	 * Order matters: updateCheckboxes needs both the flags from loadPreferences and the views from
	 * bindViews, and the final preview uses the backgroundMode that setupActionBar sets.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_lockscreen_bg);
		
		// Load shared preferences
		loadPreferences();
		
		// Bind views
		bindViews();
				
		// Set up action bar
		setupActionBar();
		
		// Load animations
		loadAnimations();
									
		// Setup listeners
		setupListeners();
		
		// Update checkboxes
		updateCheckboxes();
		
		// Show the current background
		LockscreenRefresher.loadPreview(getBaseContext(), backgroundPreviewImage, backgroundMode);
		
	}

	/**
	 * Inflates the menu whose settings and restore items onOptionsItemSelected handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.overview, menu);
		return true;
	}

	@Override
	public void onDestroy() {

		backgroundPreviewImage.setImageDrawable(null);
		blurPreviewImage.setImageDrawable(null);
		super.onDestroy();
		// Ends this screen's own process when the screen closes; a rotation recreates the screen
		// in it.
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}
	
	/**
	 * While the customizations window is open, Back only closes it; otherwise the screen finishes.
	 */
	@Override
	public void onBackPressed() {

		if (customizationsVisible == 1)
			hideCustomizations();
		else {
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Returns true for every item, so none reach super: Home finishes the screen, settings toggles
	 * the customizations window, and restore resets the stored path.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		if (id == R.id.action_settings) {
			if (customizationsVisible == 0) {
				showCustomizations();
			} else {
				hideCustomizations();
			}
		}
		if (id == R.id.action_settings_restore) {
			// Restore default wallpaper
			backgroundPath = prefs.getString(
					"attentive_bg_path" + modeSuffix, "0");
			// saveSetting runs only when the stored path isn't already "0", but putSetting always
			// runs; the preview is then reloaded for the current backgroundMode.
			if (!backgroundPath.equals("0")) {
				AppSettings.saveSetting(
						"attentive_bg_path" + modeSuffix, "0",
						getBaseContext());
			}
			AppSettings.putSetting("attentive_bg_path"
					+ modeSuffix, "0", getBaseContext());
			LockscreenRefresher.loadPreview(getBaseContext(), backgroundPreviewImage, backgroundMode);
		}
		return true;
		
	}
	
}
