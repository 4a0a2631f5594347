/*
 * Adapter for the widget picker grid, built from three parallel lists: labels and previews, which
 * are passed in, and activity.providers. All three are read at the same position, and getCount
 * uses labels alone. They must therefore have the same length and order, or a label would sit with
 * another provider's preview and package.
 */
package com.dratador.knock.plus;

import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The widget picker's grid: each provider's preview image and label, in the order of
 * activity.providers.
 */
class WidgetPickerAdapter extends BaseAdapter {
    final SetupLockscreenWidgetActivity activity;
    final ArrayList labels;
    final ArrayList previews;

    WidgetPickerAdapter(SetupLockscreenWidgetActivity activity, ArrayList labels, ArrayList previews) {
        this.activity = activity;
        this.labels = labels;
        this.previews = previews;
    }

    public int getCount() {
        return labels.size();
    }

    public Object getItem(int position) {
        return labels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused and only new ones are inflated; both kinds get their label and
        // preview set again below.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.part_widget_picker, parent, false);
        }
        TextView label = (TextView) view.findViewById(R.id.widgetPickerLabel);
        ImageView preview = (ImageView) view.findViewById(R.id.widgetPickerPreview);
        label.setText((String) labels.get(position));
        // The preview is a resource of the provider's own package; 0 means it has none.
        int previewId = (int) previews.get(position);
        String packageName = ((AppWidgetProviderInfo) activity.providers.get(position)).provider.getPackageName();
        // Setting null clears a recycled row's old preview; getDrawable also returns null when the
        // package or the resource is not found.
        preview.setImageDrawable(previewId == 0 ? null
                : activity.getPackageManager().getDrawable(packageName, previewId, null));
        return view;
    }
}
