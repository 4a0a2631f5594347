package com.dratador.knock.plus;

import android.graphics.drawable.Drawable;

/**
 * One row of the app list: an app (launcher icon, display title and package name, headline "")
 * or a section headline.
 */
public class ListViewItem {
    public Drawable Icon;
    public String Title;
    public String Package;
    public String headline = "";

    public ListViewItem(Drawable icon, String title, String Package) {
        super();
        this.Icon = icon;
        this.Title = title;
        this.Package = Package;
    }

    public ListViewItem(String headline) {
        this.headline = headline;
    }
}
