/*
 * Feeds a list view with ListViewItem entries, drawing each one either as a section header or as
 * an app row. An app row shows the entry's title, package name and icon, with its checkbox ticked
 * when the package appears in the comma-separated "attentiveActiveApps" string of the
 * "attentivePrefs" preferences. That string is read again for every app row drawn, so a change
 * saved elsewhere shows up the next time rows are rebuilt.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    String activeApps;
    /**
     * Holds the split form of activeApps; it is rebuilt for every app row, so it reflects only the
     * row drawn most recently.
     */
    ArrayList activeList;
    String currentApp;
    SharedPreferences prefs;

    /**
     * Shared by all instances and replaced with a fresh all-false array, sized to the list, each
     * time an adapter is built.
     */
    public static boolean[] checkedItems;
    private Activity activity;
    LayoutInflater inflater;
    List items;

    public AppListAdapter(Activity activity, List items) {
        this.activeList = new ArrayList();
        this.activity = activity;
        this.items = items;
        this.prefs = activity.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
        this.inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        checkedItems = new boolean[items.size()];
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem entry = (ListViewItem) this.items.get(position);
        View view;
        // Entries without a headline are apps; the others are section headers
        if (entry.headline.equals("")) {
            view = this.inflater.inflate(R.layout.part_applist, null);
            this.activeApps = "";
            this.activeApps = this.prefs.getString("attentiveActiveApps", "");
            // Splitting "a.b,c.d" gives ["a.b", "c.d"]; an empty preference gives [""], which
            // matches only an entry whose package is empty.
            this.activeList = new ArrayList(Arrays.asList(this.activeApps.split(",")));

            TextView appNameView = (TextView) view.findViewById(R.id.appname);
            TextView packageNameView = (TextView) view.findViewById(R.id.packagename);
            ImageView iconView = (ImageView) view.findViewById(R.id.launcherIcon);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxApp);
            // Only a BitmapDrawable icon can be scaled; any other drawable, or a null icon, throws
            // here and the row keeps the layout's default image.
            try {
                Bitmap bitmap = ((BitmapDrawable) entry.Icon).getBitmap();
                iconView.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createScaledBitmap(bitmap, 70, 70, true)));
            } catch (Exception ignored) {
            }
            appNameView.setText(entry.Title);
            packageNameView.setText(entry.Package);
            // The box is cleared first so that the loop below alone decides its state; one match
            // ticks it, and later non-matches never untick it.
            checkBox.setChecked(false);

            for (int i = 0; i < this.activeList.size(); i++) {
                this.currentApp = ((String) this.activeList.get(i));
                if (this.currentApp.equals(entry.Package))
                    checkBox.setChecked(true);
            }
            return view;
        }
        // Header rows carry only the headline text.
        view = this.inflater.inflate(R.layout.part_applist_headline, null);
        TextView headlineView = (TextView) view.findViewById(R.id.headline);
        headlineView.setText(entry.headline);
        return view;
    }
}
