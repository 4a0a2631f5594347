/*
 * Builds each row of the unlocker icon list from the activity's iconFiles names instead of the
 * SimpleAdapter bindings. Each name is looked up under Attentive/Media/UnlockerIcons on external
 * storage. The name dots.png shows a built-in drawable, and an existing png shows its decoded
 * bitmap, tinted, with a title made from the file name.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class IconListAdapter extends SimpleAdapter {
    final SetupLockscreenLockscreenActivity activity;
    private List<HashMap<String, ?>> items;

    public IconListAdapter(SetupLockscreenLockscreenActivity setupActivity, Context context, List<HashMap<String, ?>> items, int resource, String[] from, int[] to) {
        super(context, items, resource, from, to);
        this.activity = setupActivity;
        this.items = items;
    }

    /**
     * The position indexes activity.iconFiles, not the items list the adapter counts, so both
     * lists need the same length and order.
     */
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to fill.
        if (view == null) {
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_iconlist, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.item1);
        ImageView imageView = (ImageView) view.findViewById(R.id.pic1);
        File file = new File(Environment.getExternalStorageDirectory() + "/Attentive/Media/UnlockerIcons/", (String) this.activity.iconFiles.get(position));
        // The built-in "dots.png" entry shows the dots drawable and its name; a missing or
        // non-png file shows an empty row, not a recycled row's entry.
        if (((String) this.activity.iconFiles.get(position)).equals("dots.png")) {
            textView.setText(R.string.editor_icon_dots);
            imageView.setImageResource(R.drawable.ic_unlocker_dots);
        } else if (file.isFile() && file.getName().endsWith(".png")) {
            // The title is the file name without its extension, with the first letter upper-cased:
            // "heart.png" becomes "Heart".
            String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
            // The path built here is the same one file points to. The bitmap is decoded again on
            // every getView call for that row.
            imageView.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Attentive/Media/UnlockerIcons/" + ((String) this.activity.iconFiles.get(position))));
            imageView.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#888888"), PorterDuff.Mode.MULTIPLY));
            textView.setText(name);
        } else {
            textView.setText("");
            imageView.setImageDrawable(null);
        }
        return view;
    }
}
