/*
 * Switches the unlocker preview to the icon picked from the list and saves its file name as a
 * setting. The name dots.png shows the two built-in dot icons. Any other name is loaded from
 * Attentive/Media/UnlockerIcons on external storage into both the custom icon and the icon
 * preview. After either branch, the current unlockerIconColor is applied as a MULTIPLY tint to all
 * three icons, so the new icon keeps the color chosen earlier.
 */
package com.dratador.knock.plus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.File;

class IconPickItemClickListener implements OnItemClickListener {
    final SetupLockscreenLockscreenActivity activity;
    IconPickItemClickListener(SetupLockscreenLockscreenActivity activity) {
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The name is saved before the file is checked, so a name that is not an existing png is
        // still stored while the preview stays as it was.
        AppSettings.putSetting("attentive_lockscreen_unlocker_iconstylepath", (String) this.activity.iconFiles.get(position), this.activity.getBaseContext());
        if (((String) this.activity.iconFiles.get(position)).equals("dots.png")) {
            // Exceptions while switching views are caught and dropped, leaving the preview as far
            // as it got.
            try {
                this.activity.customIcon.setVisibility(View.GONE);
                this.activity.dotsIconBottom.setVisibility(View.VISIBLE);
                this.activity.dotsIconTop.setVisibility(View.VISIBLE);
                this.activity.iconPreview.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_unlocker_dots));
            } catch (Exception e) {
            }
        } else if (!((String) this.activity.iconFiles.get(position)).equals("dots.png")) {
            try {
                File file = new File(Environment.getExternalStorageDirectory() + "/Attentive/Media/UnlockerIcons/", (String) this.activity.iconFiles.get(position));
                // Only an existing file whose name ends in .png switches the views; otherwise the
                // previous icon stays shown.
                if (file.isFile() && file.getName().endsWith(".png")) {
                    this.activity.dotsIconBottom.setVisibility(View.GONE);
                    this.activity.dotsIconTop.setVisibility(View.GONE);
                    this.activity.customIcon.setVisibility(View.VISIBLE);
                    // One decoded bitmap is used by both the preview and the custom icon.
                    Bitmap icon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Attentive/Media/UnlockerIcons/" + ((String) this.activity.iconFiles.get(position)));
                    this.activity.iconPreview.setImageBitmap(icon);
                    this.activity.customIcon.setImageBitmap(icon);
                }
            } catch (Exception e) {
            }
        }
        // These calls are outside the try blocks, so an unparsable unlockerIconColor makes
        // Color.parseColor throw from onItemClick.
        this.activity.customIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.activity.unlockerIconColor), PorterDuff.Mode.MULTIPLY));
        this.activity.dotsIconTop.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.activity.unlockerIconColor), PorterDuff.Mode.MULTIPLY));
        this.activity.dotsIconBottom.setColorFilter(new PorterDuffColorFilter(Color.parseColor(this.activity.unlockerIconColor), PorterDuff.Mode.MULTIPLY));
    }
}
