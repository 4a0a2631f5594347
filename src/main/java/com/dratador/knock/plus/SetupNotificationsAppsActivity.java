/*
 * Lists every app that has a launcher activity and lets the user tick which ones get banners.
 * onCreate opens prefs and builds items with loadApps: the sorted apps, with a headline row before
 * each new first letter. It then hands items to AppListAdapter. Each checkbox tap runs
 * onButtonClick, which rereads the stored comma list, updates it and the adapter's checkedItems
 * array, and saves the list back through AppSettings. prefs must be set and items built before the
 * first tap.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The launchable apps, under a headline per first letter. Ticking an app adds its package to
 * "attentiveActiveApps", the comma list ("a,b,") whose apps get notification banners.
 */
public class SetupNotificationsAppsActivity extends Activity {
	ListView appList;
	List<ListViewItem> items;
	SharedPreferences prefs;

	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle(getResources().getString(R.string.general_item_apps));
	}

	/**
	 * One entry per package with a launcher activity, sorted by name; the adapter shows entries
	 * with a headline as section headers.
	 */
	public void loadApps() {
		PackageManager pm = getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ListViewItem> apps = new ArrayList<ListViewItem>();
		List<String> packages = new ArrayList<String>();
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			String pkg = info.activityInfo.packageName;
			// A package with several launcher activities is listed once, under the label and icon
			// of the first activity the query returns.
			if (packages.contains(pkg)) continue;
			packages.add(pkg);
			apps.add(new ListViewItem(toBitmapDrawable(info.loadIcon(pm)), info.loadLabel(pm).toString(), pkg));
		}
		// Case-insensitive order keeps "bank" and "Browser" next to each other, so both fall under
		// the single headline "B" built below.
		Collections.sort(apps, new Comparator<ListViewItem>() {
			public int compare(ListViewItem a, ListViewItem b) {
				return a.Title.compareToIgnoreCase(b.Title);
			}
		});
		items = new ArrayList<ListViewItem>();
		String letter = "";
		for (ListViewItem app : apps) {
			// An empty label gets "#"; any other first character, a digit too, becomes its own
			// uppercased headline, so "3Dx" goes under "3" and "alarm" under "A".
			String first = app.Title.length() == 0 ? "#" : app.Title.substring(0, 1).toUpperCase();
			if (!first.equals(letter)) {
				letter = first;
				items.add(new ListViewItem(letter));
			}
			items.add(app);
		}
	}

	/** AppListAdapter scales bitmap icons only, so adaptive and vector icons are drawn into one. */
	Drawable toBitmapDrawable(Drawable icon) {
		if (icon instanceof BitmapDrawable) return icon;
		// Drawables without a fixed size report -1 for width or height; the max keeps the bitmap
		// at least 1x1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
				Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(canvas);
		return new BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * android:onClick of checkBoxApp (part_applist): adds or removes the row's package and stores
	 * the list again in the "a,b," form.
	 */
	public void onButtonClick(View V) {
		CheckBox checkBox = (CheckBox) V;
		View row = (View) V.getParent();
		String pkg = ((TextView) row.findViewById(R.id.packagename)).getText().toString();
		// split drops trailing empty strings, so "a,b," gives [a, b]; an empty setting gives [""],
		// which the next line removes.
		List<String> activeList = new ArrayList<String>(Arrays.asList(prefs.getString("attentiveActiveApps", "").split(",")));
		activeList.remove("");
		// getPositionForView counts headline rows too, so checkedItems is indexed like items, not
		// like the list of apps alone.
		AppListAdapter.checkedItems[appList.getPositionForView(V)] = checkBox.isChecked();
		if (checkBox.isChecked()) {
			// The contains check keeps a package from being stored twice when the box is ticked
			// again.
			if (!activeList.contains(pkg)) activeList.add(pkg);
		} else {
			activeList.remove(pkg);
		}
		StringBuilder sb = new StringBuilder();
		for (String app : activeList) {
			// Every package gets a trailing comma, the last one too, so a list of one package is
			// stored as "a,".
			sb.append(app + ",");
		}
		AppSettings.saveSetting("attentiveActiveApps", sb.toString(), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications_apps);
		setupActionBar();
		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		appList = (ListView) findViewById(R.id.appList);
		// items must exist before the adapter on the next line is built from it.
		loadApps();
		appList.setAdapter(new AppListAdapter(this, items));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every menu item counts as handled; only Up closes the screen.
		return true;
	}
}
