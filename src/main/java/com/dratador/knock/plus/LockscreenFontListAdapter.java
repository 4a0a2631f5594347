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

    public LockscreenFontListAdapter(SetupLockscreenLockscreenActivity setupActivity, Context context, List<HashMap<String, ?>> list, int i, String[] strArr, int[] iArr) {
        super(context, list, i, strArr, iArr);
        this.activity = setupActivity;
        this.items = list;
    }

    /**
     * Shows each font's display name rendered in that font itself.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The 36 names are indexed by position and must match AppSettings.getFont indices; a
        // position of 36 or more throws.
        CharSequence[] charSequenceArr = new String[36];
        charSequenceArr[0] = "Roboto";
        charSequenceArr[1] = "Roboto Thin";
        charSequenceArr[2] = "Acidic";
        charSequenceArr[3] = "Angelina";
        charSequenceArr[4] = "Baldur";
        charSequenceArr[5] = "Broken15";
        charSequenceArr[6] = "CassandraTwo";
        charSequenceArr[7] = "Delectable";
        charSequenceArr[8] = "Dolphin-Sans";
        charSequenceArr[9] = "Fafers";
        charSequenceArr[10] = "Lane-Cane";
        charSequenceArr[11] = "Lane-Narrow";
        charSequenceArr[12] = "Lazy Sans";
        charSequenceArr[13] = "October Crow";
        charSequenceArr[14] = "Prisma";
        charSequenceArr[15] = "Singer Mears";
        charSequenceArr[16] = "Happy Hand";
        charSequenceArr[17] = "Cheveuxdange";
        charSequenceArr[18] = "Frazzle";
        charSequenceArr[19] = "JD Stars";
        charSequenceArr[20] = "MisterVampire";
        charSequenceArr[21] = "Bon Appetit";
        charSequenceArr[22] = "CutMeOut3";
        charSequenceArr[23] = "Sendy";
        charSequenceArr[24] = "Serunaitype";
        charSequenceArr[25] = "Nerd + Dork = Nork";
        charSequenceArr[26] = "Smiley";
        charSequenceArr[27] = "Miss Terious";
        charSequenceArr[28] = "Scissors Cuts Paper";
        charSequenceArr[29] = "CGF Arch Reactor";
        charSequenceArr[30] = "Ice Sticks";
        charSequenceArr[31] = "Ink";
        charSequenceArr[32] = "KA-BLAMO";
        charSequenceArr[33] = "PW Perspective";
        charSequenceArr[34] = "Roboto V2 Condensed";
        charSequenceArr[35] = "Roboto V2";
        // A recycled row is reused; only a null view is inflated.
        if (view == null) {
            view = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.part_fontlist, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.item1);
        // Name and typeface share index i, so the entry reads as a sample of its font.
        textView.setText(charSequenceArr[i]);
        textView.setTypeface(AppSettings.getFont(i, this.activity.getBaseContext()));
        return view;
    }
}
