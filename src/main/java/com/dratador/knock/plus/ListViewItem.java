package com.dratador.knock.plus;

import android.graphics.drawable.Drawable;

/**
 * One app row: launcher icon, display title and package name.
 */
public class ListViewItem {
    public Drawable Icon;
    public String Title;
    public String Package;

    public ListViewItem(Drawable icon, String title, String Package) {
        super();
        this.Icon = icon;
        this.Title = title;
        this.Package = Package;
    }
}
