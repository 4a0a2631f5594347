/*
 * Builds the banner settings screen: onCreateView inflates the layout, opens the "attentivePrefs"
 * preferences through the container's context, binds three rows and gives each a click listener
 * that holds this fragment. Two rows open single-choice dialogs whose preselected item is an index
 * read from preferences. The Save, Cancel and choice listeners also receive the fragment.
 * setContext must run before either dialog opens, and bindViews before setClickListeners, because
 * each needs fields the earlier call sets.
 */
package com.dratador.knock.plus;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BannerSettingsFragment extends Fragment {

    View rootView;

    Context context;
    /**
     * Set only in setContext, so it stays null until onCreateView has run.
     */
    SharedPreferences preferences;

    RelativeLayout themerItem;
    RelativeLayout displayModeItem;
    RelativeLayout timeoutItem;

    /**
     * Shared by both dialogs and replaced each time one is shown, so it refers only to the most
     * recent dialog.
     */
    AlertDialog dialog;

    // current settings
    int displayMode;
    /**
     * Both values are positions in the dialogs' options arrays, not durations or mode codes; a
     * timeoutLength of 1 selects the second entry, the banner_item_timeout_10 string.
     */
    int timeoutLength;

    /**
     * Needs rootView from onCreateView, or every lookup fails.
     */
    public void bindViews() {

        // layout
        themerItem = (RelativeLayout) rootView.findViewById(R.id.itemBannerThemer);
        displayModeItem = (RelativeLayout) rootView.findViewById(R.id.itemBannerDisplayMode);
        timeoutItem = (RelativeLayout) rootView.findViewById(R.id.itemBannerTimeout);
    }

    public void setContext(Context context) {
        this.context = context;
        this.preferences = this.context.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
    }

    /**
     * Must follow bindViews, since the three row fields are null before it.
     */
    public void setClickListeners() {
        themerItem.setOnClickListener(new BannerThemerClickListener(this));
        displayModeItem.setOnClickListener(new DisplayModeClickListener(this));
        timeoutItem.setOnClickListener(new TimeoutClickListener(this));
    }

    /**
     * Reloads the saved mode on every call, so the preselected option is the last saved value and
     * not a choice that was cancelled; the default of 0 picks the first option.
     */
    public void showDisplayModeDialog() {

        // display mode options
        final CharSequence[] options = {
                getResources().getString(R.string.banner_item_displaymode_always),
                getResources().getString(R.string.banner_item_displaymode_landscape)
        };

        // current settings
        this.displayMode = preferences.getInt("attentive_banner_mode", 0);

        // dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // dialog layout
        View title = View.inflate(this.context, R.layout.part_title_dialog, null);
        LinearLayout titleBackground = (LinearLayout) title.findViewById(R.id.titleBackground);
        TextView titleText = (TextView) title.findViewById(R.id.titleText);
        titleBackground.setBackgroundColor(Color.parseColor("#D17C52"));
        // The title divider id is looked up by name at runtime because it is not in the public
        // android.R.id.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        titleText.setText(getResources().getString(R.string.banner_item_displaymode));

        // dialog set title
        builder.setCustomTitle(title);

        // dialog set buttons
        builder.setPositiveButton(Html.fromHtml("<b>" + getResources().getString(R.string.save) + "</b>"), new SaveDisplayModeListener(this))
                .setNegativeButton(Html.fromHtml("<font color='#555555'>" + getResources().getString(R.string.cancel) + "</font>"), new CancelDisplayModeListener(this));

        // dialog set items
        builder.setSingleChoiceItems(options, displayMode, new DisplayModeChoiceListener(this));

        // show dialog
        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // hide title divider, where the device's dialog layout has one
        View dividerView = dialog.findViewById(dividerId);
        // The divider is looked up only after show(), once the dialog's views exist; devices whose
        // layout lacks it get null and skip the resize.
        if (dividerView != null) {
            // Zero-by-zero layout params collapse the divider so it takes no space.
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    /**
     * Builds the same kind of dialog as showDisplayModeDialog with five timeout options; a missing
     * saved value defaults to index 1.
     */
    public void showTimeoutDialog() {

        // timeout options
        final CharSequence[] options = {
                getResources().getString(R.string.banner_item_timeout_5),
                getResources().getString(R.string.banner_item_timeout_10),
                getResources().getString(R.string.banner_item_timeout_15),
                getResources().getString(R.string.banner_item_timeout_30),
                getResources().getString(R.string.banner_item_timeout_60)
        };

        // current settings
        this.timeoutLength = preferences.getInt("attentive_banner_length", 1);

        // dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // dialog layout
        View title = View.inflate(this.context, R.layout.part_title_dialog, null);
        LinearLayout titleBackground = (LinearLayout) title.findViewById(R.id.titleBackground);
        TextView titleText = (TextView) title.findViewById(R.id.titleText);
        titleBackground.setBackgroundColor(Color.parseColor("#D17C52"));
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        titleText.setText(getResources().getString(R.string.banner_item_timeout));

        // dialog set title
        builder.setCustomTitle(title);

        // dialog set buttons
        builder.setPositiveButton(Html.fromHtml("<b>" + getResources().getString(R.string.save) + "</b>"), new SaveTimeoutListener(this))
                .setNegativeButton(Html.fromHtml("<font color='#555555'>" + getResources().getString(R.string.cancel) + "</font>"), new CancelTimeoutListener(this));

        // dialog set items
        builder.setSingleChoiceItems(options, timeoutLength, new TimeoutChoiceListener(this));

        // show dialog
        dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // hide title divider, where the device's dialog layout has one
        View dividerView = dialog.findViewById(dividerId);
        if (dividerView != null) {
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_setup_banner_new, container, false);
        // The context comes from the container, so preferences are ready before any listener can
        // fire.
        setContext(container.getContext());
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        System.gc();
        super.onResume();
    }
}
