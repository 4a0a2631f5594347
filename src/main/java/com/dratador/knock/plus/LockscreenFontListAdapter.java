/*
 * List adapter for the lockscreen font picker. It keeps SimpleAdapter's constructor and row count
 * but replaces getView, so each row's text and typeface come from its position rather than from
 * the values mapped out of items. The activity supplies the layout inflater and the base context
 * that AppSettings.getFont receives.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class LockscreenFontListAdapter extends SimpleAdapter {
    final SetupLockscreenLockscreenActivity activity;
    private List<HashMap<String, ?>> items;

    public LockscreenFontListAdapter(SetupLockscreenLockscreenActivity setupActivity, Context context, List<HashMap<String, ?>> items, int resource, String[] from, int[] to) {
        // The row count comes from the items list handed to SimpleAdapter, so that list's size
        // decides which positions getView is asked for.
        super(context, items, resource, from, to);
        this.activity = setupActivity;
        this.items = items;
    }

    /**
     * Shows each font's display name rendered in that font itself.
     */
    public View getView(int position, View view, ViewGroup parent) {
        // The 36 names are indexed by position and must match AppSettings.getFont indices; a
        // position of 36 or more throws.
        CharSequence[] fonts = new String[36];
        // The array is rebuilt on every getView call; adding a font means appending a name here
        // and enlarging the array together.
        fonts[0] = "Roboto";
        fonts[1] = "Roboto Thin";
        fonts[2] = "Acidic";
        fonts[3] = "Angelina";
        fonts[4] = "Baldur";
        fonts[5] = "Broken15";
        fonts[6] = "CassandraTwo";
        fonts[7] = "Delectable";
        fonts[8] = "Dolphin-Sans";
        fonts[9] = "Fafers";
        fonts[10] = "Lane-Cane";
        fonts[11] = "Lane-Narrow";
        fonts[12] = "Lazy Sans";
        fonts[13] = "October Crow";
        fonts[14] = "Prisma";
        fonts[15] = "Singer Mears";
        fonts[16] = "Happy Hand";
        fonts[17] = "Cheveuxdange";
        fonts[18] = "Frazzle";
        fonts[19] = "JD Stars";
        fonts[20] = "MisterVampire";
        fonts[21] = "Bon Appetit";
        fonts[22] = "CutMeOut3";
        fonts[23] = "Sendy";
        fonts[24] = "Serunaitype";
        fonts[25] = "Nerd + Dork = Nork";
        fonts[26] = "Smiley";
        fonts[27] = "Miss Terious";
        fonts[28] = "Scissors Cuts Paper";
        fonts[29] = "CGF Arch Reactor";
        fonts[30] = "Ice Sticks";
        fonts[31] = "Ink";
        fonts[32] = "KA-BLAMO";
        fonts[33] = "PW Perspective";
        fonts[34] = "Roboto V2 Condensed";
        fonts[35] = "Roboto V2";
        // A recycled row is reused; only a null view is inflated.
        if (view == null) {
            // Inflated with no parent, so the root layout params declared in part_fontlist are not
            // applied to the row.
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.part_fontlist, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.item1);
        // Name and typeface share the row position, so the entry reads as a sample of its font.
        textView.setText(fonts[position]);
        // Set on every bind, including for recycled rows, so a row moved to another position never
        // keeps the previous font's typeface.
        textView.setTypeface(AppSettings.getFont(position, this.activity.getBaseContext()));
        return view;
    }
}
