/*
 * Lets the user set the background image for flashy notifications and keeps a blurred copy beside
 * it. loadSettings reads the stored path and blur flag and fixes the output folder and file name
 * that every later step needs, so onCreate runs it first. An image arriving as request 1 goes to
 * the system crop action. The crop result is scaled to about 700 pixels, saved as a JPEG, shown,
 * and passed to applyBlurPreview, which writes the blurred copy. A panel toggled from the menu and
 * closed by Back holds the controls, and panelOpen tracks whether it is open.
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
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SetupFlashyBackgroundActivity extends Activity {

	/**
	 * Set to "attentive_bg_flashy.jpg" in loadSettings; the blurred copy uses the same name with a
	 * "blurred_" prefix. Being static, it is shared by all instances.
	 */
	private static String backgroundFileName;

	/**
	 * backgroundPath holds a file name under the Attentive folder, or "0" for the default
	 * background. storageDirectory ends with a slash, so a file name can be appended directly.
	 */
	String backgroundPath,
		   storageDirectory;

	/**
	 * Only 1 checks the blur checkbox; any other value leaves it unchecked.
	 */
	int blurEnabled;

	int sourceType;

	ImageView backgroundPreview,
			  blurPreview;

	RelativeLayout backgroundLayout,
			 	   blurLayout;

	LinearLayout customizationsWindow;

	View customizationsBackground;

	SharedPreferences prefs;

	CheckBox blurCheckbox;

	Animation ringAnimation,
			  fadeInAnimation;

	/**
	 * 1 while the customizations panel is shown; Back and the settings menu item read it to close
	 * or toggle the panel.
	 */
	int panelOpen = 0;

	int defaultBlurRadius = 10;

	/**
	 * Appended to every preference key and to the file name here; for example, "attentive_bg_path"
	 * becomes "attentive_bg_path_flashy".
	 */
	String fileSuffix = "_flashy";


    /**
     * Returns the smaller of the two rounded size ratios, or 1 when the image already fits.
     * Example: a 1400 by 2000 image requested at 700x700 gives a width ratio of round(2.0)=2 and a
     * height ratio of round(2.86)=3, so the result is 2 and the decode is about 700 by 1000.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int requestedWidth, int requestedHeight) {

	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int sampleSize = 1;

	    if (height > requestedHeight || width > requestedWidth) {
	        final int halfHeight = Math.round((float) height / (float) requestedHeight);
	        final int halfWidth = Math.round((float) width / (float) requestedWidth);

	        sampleSize = (halfHeight < halfWidth) ? halfHeight : halfWidth;

	    }

	    return sampleSize;

	}

	/**
	 * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and outHeight
	 * for calculateSampleSize; the second decodes the pixels at that sample size.
	 */
	private Bitmap decodeSampledBitmap(String path, int requestedWidth, int requestedHeight) {

	    final BitmapFactory.Options options = new BitmapFactory.Options();

	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);

	    options.inSampleSize = calculateSampleSize(options, requestedWidth, requestedHeight);

	    options.inJustDecodeBounds = false;

	    return BitmapFactory.decodeFile(path, options);

	}

	public void initViews() {

		customizationsWindow = (LinearLayout)findViewById(R.id.customizationsWindow);
	    customizationsBackground=findViewById(R.id.customizationsWindowBG);
	    backgroundLayout = (RelativeLayout)findViewById(R.id.backgroundChange);

		blurCheckbox = (CheckBox)findViewById(R.id.setBlurCheckbox);

		blurLayout = (RelativeLayout)findViewById(R.id.setBlurLayout);


		/* Lockscreen background preview */

		blurPreview=(ImageView)findViewById(R.id.imageViewLockscreenBGpreviewBlur);
		backgroundPreview=(ImageView)findViewById(R.id.imageViewLockscreenBGpreview);

		// Uses defaultBlurRadius 10, unlike the fixed 70 in applyBlurPreview.
		LockscreenRefresher.loadBackgroundPreview(getBaseContext(), backgroundPreview, defaultBlurRadius);

	}

	/**
	 * Writes at JPEG quality 100 to storageDirectory plus backgroundFileName, replacing any
	 * earlier file. Unlike saveBlurredBackground, it lets the exception reach the caller, whose
	 * catch falls back to the default background.
	 */
	public void saveBackground(Bitmap bitmap) throws IOException {

	    try
	    {
	        // Both parts are set in loadSettings, which must run first. A failure (a null bitmap
	        // too) goes to the caller, and the preview below is cleared either way.
	        FileOutputStream fos = new FileOutputStream(storageDirectory + backgroundFileName);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	        fos.close();
	    }
	    finally
	    {
	        backgroundPreview.setImageDrawable(null);
	    }

	}

	public void loadAnimations() {

		ringAnimation = AnimationUtils.loadAnimation(SetupFlashyBackgroundActivity.this, R.anim.lockscreensettingsringanimation);
		fadeInAnimation = AnimationUtils.loadAnimation(SetupFlashyBackgroundActivity.this, R.anim.fadeinanimation);

	}

	/**
	 * Writes to the same folder with a "blurred_" prefix. Errors are only printed, and the blur
	 * preview is cleared whether or not the write worked.
	 */
	public void saveBlurredBackground(Bitmap bitmap) {

	    try
	    {
	        FileOutputStream fos = new FileOutputStream(storageDirectory + "blurred_" + backgroundFileName);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	        fos.close();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }

	    blurPreview.setImageDrawable(null);

	}

	public void loadSettings() {

		sourceType = 1;

		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);

		// "0" when nothing is stored, the same marker the rest of the class uses for the default
		// background.
		backgroundPath = prefs.getString("attentive_bg_path" + fileSuffix, "0");
		blurEnabled = prefs.getInt("attentive_bg_blurred" + fileSuffix, 0);

		backgroundFileName = "attentive_bg" + fileSuffix + ".jpg";
		storageDirectory = Environment.getExternalStorageDirectory() + "/Attentive/";

	}

	public void updateBlurCheckbox() {

		if(blurEnabled == 1)
			blurCheckbox.setChecked(true);
		else
			blurCheckbox.setChecked(false);

	}

	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle(getResources().getString(R.string.flashy_item_bg));
	}

	public void setClickListeners() {

		customizationsBackground.setOnClickListener(new CustomizationsBgClickListener(this));

		backgroundLayout.setOnClickListener(new ChangeBackgroundClickListener(this));

		blurLayout.setOnClickListener(new BlurLayoutClickListener(this));

	}

	/**
	 * Alpha is set back to 1 because hideCustomizations leaves both views at 0. The backdrop is
	 * clickable only while shown, so its listener gets taps only then.
	 */
	public void showCustomizations() {

      panelOpen = 1;

      customizationsWindow.setVisibility(View.VISIBLE);
      customizationsWindow.startAnimation(ringAnimation);
      customizationsWindow.setAlpha(1);

      customizationsBackground.setClickable(true);
      customizationsBackground.setVisibility(View.VISIBLE);
      customizationsBackground.startAnimation(fadeInAnimation);
      customizationsBackground.setAlpha(1);

	}

	public void hideCustomizations() {

		customizationsBackground.setVisibility(View.GONE);
		customizationsBackground.setClickable(false);
		customizationsBackground.setAlpha(0);

		customizationsWindow.setVisibility(View.GONE);
		customizationsWindow.setAlpha(0);

		panelOpen = 0;

	}

	/**
	 * Rebuilds the blurred copy from the current backgroundPath: it decodes the image, round-trips
	 * it through an in-memory JPEG, blurs it, shows it and saves it as the blurred file. Any
	 * exception in the outer block is swallowed with no message.
	 */
	public void applyBlurPreview() {

		try {

			Bitmap orig = null;

			float radius = 70;

			ByteArrayOutputStream blob = new ByteArrayOutputStream();

			// Reads from the Attentive folder under external storage plus backgroundPath, decoded
			// down to near 700x700.
			Bitmap preview = decodeSampledBitmap(Environment.getExternalStorageDirectory().getAbsolutePath()
	            + File.separator + "Attentive" + File.separator + backgroundPath, 700, 700);

	    	preview.compress(Bitmap.CompressFormat.JPEG, 100, blob);

	        // Decoding the JPEG bytes again gives the blur a fresh bitmap, separate from the
	        // sampled one.
	        orig = BitmapFactory.decodeStream(new ByteArrayInputStream(blob.toByteArray()));

	        BitmapDrawable bgDrawable = null;

	        // API 17 and up use the two-argument blur. Older versions pass radius 70
	        // explicitly.
	        if(Build.VERSION.SDK_INT >= 17) {

				try {
					Bitmap blurred = AppSettings.blur(SetupFlashyBackgroundActivity.this, orig);
		        	bgDrawable = new BitmapDrawable(blurred);
		        } catch (Exception e2) {
		        	Toast.makeText(getApplicationContext(), "Blur function crashed. " + e2.toString(), Toast.LENGTH_LONG).show();
		        }

			}
	        else {
	        	try {
					Bitmap blurred = AppSettings.blur(SetupFlashyBackgroundActivity.this, orig, (int)radius);
		        	bgDrawable = new BitmapDrawable(blurred);
		        } catch (Exception e2) {
		        	Toast.makeText(getApplicationContext(), "Blur function crashed. " + e2.toString(), Toast.LENGTH_LONG).show();
		        }
			}

	        // If the blur threw, bgDrawable is still null. The getBitmap call below then throws,
	        // and the outer catch ends the method with nothing saved.
	        blurPreview.setImageDrawable(bgDrawable);

	        saveBlurredBackground(((BitmapDrawable)blurPreview.getDrawable()).getBitmap());

        }
        catch(Exception e) {

        }

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_flashy_bg);

        // Order matters: loadSettings fills the paths before initViews loads the preview, views
        // must exist before listeners and the checkbox state are set, and animations are loaded
        // before the panel can open.
        loadSettings();
        initViews();
        setupActionBar();
        loadAnimations();
        setClickListeners();
        updateBlurCheckbox();

        LockscreenRefresher.loadBackgroundPreview(getBaseContext(), backgroundPreview, defaultBlurRadius);

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 carries an image URI. It is resolved to a file path and sent to the crop
        // action with a 7:10 aspect, and the crop result returns as request 2. A missing file or
        // any failure only shows a toast.
        if (requestCode == 1	// Background file reaction
        	&& data != null
        	&& data.getData() != null) {

				try {

					Uri selectedImage = data.getData();

					final String fileStringPath = UriPathResolver.getPath(getApplicationContext(), selectedImage);

					 if(new File(fileStringPath).exists()) {

						Intent cropIntent = new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(new File(fileStringPath)), "image/*");
							   cropIntent.putExtra("crop", "true");

						 cropIntent.putExtra("aspectX", 7);
						 cropIntent.putExtra("aspectY", 10);

						 cropIntent.putExtra("scale", "true");
						 cropIntent.putExtra("scaleUpIfNeeded", true);

						 Toast.makeText(getApplicationContext(), getResources().getString(R.string.crop_info), Toast.LENGTH_LONG).show();

						 startActivityForResult(cropIntent, 2);

					 }
					 else {
						 Toast.makeText(getApplicationContext(), getResources().getString(R.string.crop_error2), Toast.LENGTH_LONG).show();
					 }

				}
				catch (Exception e) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.crop_error), Toast.LENGTH_LONG).show();
				}

		 }

		 else if (requestCode == 2	// Background file reaction
		        	&& data != null
		        	&& data.getData() != null) {

					String fileStringPath;

					try {

						Uri selectedImage = data.getData();

						fileStringPath = UriPathResolver.getPath(getApplicationContext(), selectedImage);

						// The stored path is the fixed file name, not the crop output, and it is
						// stored before the file is written; the catch below resets it to "0" if
						// writing fails.
						final String saveFileName = backgroundFileName;

						AppSettings.saveSetting("attentive_bg_path" + fileSuffix, saveFileName, getBaseContext());
						AppSettings.putSetting("attentive_bg_path" + fileSuffix, saveFileName, getBaseContext());

						backgroundPath = backgroundFileName;

					}
					catch (Exception e) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.crop_error), Toast.LENGTH_LONG).show();
						super.onActivityResult(requestCode, resultCode, data);
						return;
					}

					try {

						// Background Settings Preview

						saveBackground(decodeSampledBitmap(fileStringPath, 700, 700));
						backgroundPreview.setImageBitmap(decodeSampledBitmap(fileStringPath, 700, 700));

						// A new image starts unblurred: the flag is stored as 0, read back from
						// prefs and shown on the checkbox before the blurred copy is made.
						AppSettings.saveSetting("attentive_bg_blurred" + fileSuffix, 0, getBaseContext());
						AppSettings.putSetting("attentive_bg_blurred" + fileSuffix, 0, getBaseContext());

						blurEnabled = prefs.getInt("attentive_bg_blurred" + fileSuffix, 0);

						updateBlurCheckbox();

						applyBlurPreview();

					} catch (Exception e) {
						// Not saved: the default background takes the stored path's place, and the
						// crop output is kept.
						AppSettings.saveSetting("attentive_bg_path" + fileSuffix, "0", getBaseContext());
						AppSettings.putSetting("attentive_bg_path" + fileSuffix, "0", getBaseContext());
						backgroundPath = "0";
						LockscreenRefresher.loadBackgroundPreview(getBaseContext(), backgroundPreview, defaultBlurRadius);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.crop_error), Toast.LENGTH_LONG).show();
						super.onActivityResult(requestCode, resultCode, data);
						return;
					}

					// On success the crop output is deleted, since its pixels now live in the
					// background file; a failed delete is ignored.
					try {
						File deleteFile = new File(fileStringPath);
						deleteFile.delete();
					} catch (Exception e) {

					}

		 }

    	// Reached for every request code, including results that carry no data.
    	super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {

    	// Back first closes an open panel; only a second press leaves the screen.
    	if(panelOpen == 1) {
    		hideCustomizations();
    	} else {
    		super.onBackPressed();
    		finish();
    	}

    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.overview, menu);

		return true;
	}

    @Override
    public void onDestroy() {

      // The previews are cleared before super.onDestroy, so the views drop their bitmaps.
      backgroundPreview.setImageDrawable(null);
      blurPreview.setImageDrawable(null);

      super.onDestroy();

      // Ends this screen's own process when the screen closes; a rotation recreates the screen
      // in it.
      if (isFinishing()) {
        android.os.Process.killProcess(android.os.Process.myPid());
      }

    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The checks are not chained with else, but the IDs differ, so each item matches at most
        // one branch, and every item returns true.
        if (id == android.R.id.home) {

            finish();

        }

        if (id == R.id.action_settings) {
        	if(panelOpen == 0) {
        		showCustomizations();
        	} else {
        		hideCustomizations();
        	}
        }

		if (id == R.id.action_settings_restore) {
			// The path is read again from prefs. The save runs only when "0" is not already
			// stored, putSetting runs every time, and then the preview is reloaded.
			backgroundPath = prefs.getString("attentive_bg_path" + fileSuffix, "0");

			if(!backgroundPath.equals("0")) {
				AppSettings.saveSetting("attentive_bg_path" + fileSuffix, "0", getBaseContext());
			}

			AppSettings.putSetting("attentive_bg_path" + fileSuffix, "0", getBaseContext());

			LockscreenRefresher.loadBackgroundPreview(getBaseContext(), backgroundPreview, defaultBlurRadius);
		}

        return true;
    }

}
