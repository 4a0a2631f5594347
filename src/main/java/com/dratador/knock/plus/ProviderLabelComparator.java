/*
 * Comparator for sorting widget providers. It holds the widget setup activity, but it compares
 * only the two providers' label strings.
 */
package com.dratador.knock.plus;

import android.appwidget.AppWidgetProviderInfo;

import java.util.Comparator;

/**
 * Orders widget providers alphabetically by label, ignoring case.
 */
class ProviderLabelComparator implements Comparator<AppWidgetProviderInfo> {
    final SetupLockscreenWidgetActivity activity;

    ProviderLabelComparator(SetupLockscreenWidgetActivity activity) {
        this.activity = activity;
    }

    public int compare(AppWidgetProviderInfo first, AppWidgetProviderInfo second) {
        // Labels that differ only in case compare as 0, so their relative order is left to the
        // sort. A null label on either side throws.
        return first.label.compareToIgnoreCase(second.label);
    }
}
