/*
 * Renders each row of the font list with the font's name shown in that font's own typeface. It
 * passes the item data to SimpleAdapter but overrides getView. A part_fontlist row is inflated
 * when none is recycled, and item1 is filled by position.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;

public class FontListAdapter extends SimpleAdapter
{
    final SetupLockscreenBannerActivity activity;
    /**
     * Kept alongside the list given to SimpleAdapter. getView reads names from its local array,
     * not from this list.
     */
    private List items;

    /**
     * activity supplies the inflater service and the context for fonts. ctxt, items, rsrc, from
     * and to go straight to SimpleAdapter.
     */
    public FontListAdapter(SetupLockscreenBannerActivity activity, Context ctxt, List items, int rsrc, String[] from, int[] to)
    {
        super(ctxt, items, rsrc, from, to);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int pos, View inView, ViewGroup parent) {


        // Indexed by row position, in the same order as AppSettings.getFont and the stored
        // fontstyle index. It holds 36 names, so a position of 36 or more throws
        // ArrayIndexOutOfBoundsException.
        final CharSequence[] fonts = {
                "Roboto",
                "Roboto Thin",
                "Acidic",
                "Angelina",
                "Baldur",
                "Broken15",
                "CassandraTwo",
                "Delectable",
                "Dolphin-Sans",
                "Fafers",
                "Lane-Cane",
                "Lane-Narrow",
                "Lazy Sans",
                "October Crow",
                "Prisma",
                "Singer Mears",
                "Happy Hand",
                "Cheveuxdange",
                "Frazzle",
                "JD Stars",
                "MisterVampire",
                "Bon Appetit",
                "CutMeOut3",
                "Sendy",
                "Serunaitype",
                "Nerd + Dork = Nork",
                "Smiley",
                "Miss Terious",
                "Scissors Cuts Paper",
                "CGF Arch Reactor",
                "Ice Sticks",
                "Ink",
                "KA-BLAMO",
                "PW Perspective",
                "Roboto V2 Condensed",
                "Roboto V2"

        };





        // A recycled row is reused as it is, and only item1 is refreshed. A null convertView is
        // inflated without a parent.
        if (inView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inView = inflater.inflate(R.layout.part_fontlist, null);
        }

        TextView item1 = (TextView) inView.findViewById(R.id.item1);
        item1.setText(fonts[pos]);
        // getFont receives the same position as the name array. Example: row 3 shows "Angelina"
        // set in font index 3.
        item1.setTypeface(AppSettings.getFont(pos, activity.getBaseContext()));

        return inView;
    }
}
