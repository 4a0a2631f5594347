/*
 * onCreateView inflates the settings layout, caches the activity and the attentivePrefs
 * preferences, then binds the thirteen rows and gives each its listener; every other method
 * depends on those fields being set. Each open method reads the current value, builds a dialog
 * with createBuilder, adds its buttons and items, and showDialog makes it the current dialog. The
 * single-choice fields, contentView and animation are state shared with the listener classes, so
 * only the dialog opened last has meaningful values in them.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lockscreen settings (drawer positions 0 and 2). Two rows open the lockscreen editor and the
 * widgets screen, the others a dialog: single-choice dialogs keep the choice in a field that their
 * save listener stores, multi-choice dialogs store each box as a 0/1 int as it toggles, and text
 * dialogs store the text of the field with id 931112 on save.
 */
public class LockscreenSettings extends Fragment {

    /**
     * Set in onCreateView; bindViews searches it, so it must be inflated first.
     */
    View rootView;
    /**
     * Context for builders, inflaters and text fields; null until onCreateView has run.
     */
    Activity activity;
    SharedPreferences prefs;
    /**
     * Replaced by each showDialog call; the sound and transition openers reach the shown dialog's
     * neutral button through it.
     */
    AlertDialog dialog;

    /**
     * A row id missing from fragment_setup_lockscreen leaves its field null, and setListeners then
     * throws.
     */
    RelativeLayout editorItem;
    RelativeLayout widgetsItem;
    RelativeLayout securityItem;
    RelativeLayout possibilitiesItem;
    RelativeLayout screenModeItem;
    RelativeLayout timeoutItem;
    RelativeLayout soundItem;
    RelativeLayout transitionItem;
    RelativeLayout vibrationItem;
    RelativeLayout chargingItem;
    RelativeLayout textItem;
    RelativeLayout emergencyItem;
    RelativeLayout travelItem;

    // choice of the open single-choice dialog, set by its choice listener
    int securityMode;
    int lockscreenTimeout;
    int possibilities;
    int screenMode;
    int soundScheme;
    int unlockTransition;

    // unlock transition preview: the dialog's content and the animation played on it
    View contentView;
    Animation animation;

    public void bindViews() {
        editorItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenEditor);
        widgetsItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenWidgets);
        securityItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenSecMode);
        possibilitiesItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenPossibilities);
        screenModeItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenScreenMode);
        timeoutItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenTimeout);
        soundItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenSound);
        transitionItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenTransition);
        vibrationItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenVibration);
        chargingItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenCharging);
        textItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenText);
        emergencyItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenEmergency);
        travelItem = (RelativeLayout) rootView.findViewById(R.id.itemLockscreenTravel);
    }

    /**
     * Requires bindViews to have run first; every listener is given this fragment instance.
     */
    public void setListeners() {
        editorItem.setOnClickListener(new SetupLockscreenClickListener(this));
        widgetsItem.setOnClickListener(new SetupWidgetClickListener(this));
        securityItem.setOnClickListener(new SecurityOptionClickListener(this));
        possibilitiesItem.setOnClickListener(new PossibilitiesOptionClickListener(this));
        screenModeItem.setOnClickListener(new ScreenOptionClickListener(this));
        timeoutItem.setOnClickListener(new TimeoutOptionClickListener(this));
        soundItem.setOnClickListener(new SoundOptionClickListener(this));
        transitionItem.setOnClickListener(new TransitionOptionClickListener(this));
        vibrationItem.setOnClickListener(new VibrationOptionClickListener(this));
        chargingItem.setOnClickListener(new ChargingOptionClickListener(this));
        textItem.setOnClickListener(new TextOptionClickListener(this));
        emergencyItem.setOnClickListener(new EmergencyOptionClickListener(this));
        travelItem.setOnClickListener(new TravelOptionClickListener(this));
    }

    /**
     * Preferences hold flags as ints: true becomes 1, false becomes 0.
     */
    public int toSettingValue(boolean checked) {
        if (!checked) return 0;
        return 1;
    }

    /**
     * Any non-zero value counts as checked.
     */
    boolean toBoolean(int value) {
        return value != 0;
    }

    public void openPossibilitiesOption() {
        // Unset reads as 0; the stored index preselects the row in text order: 0 unlock, 1
        // notifications, 2 all.
        possibilities = prefs.getInt("attentive_lockscreen_possibilities", 0);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_possibilities);
        builder.setPositiveButton(saveText(), new PossibilitiesSaveListener(this))
                .setNegativeButton(cancelText(), new PossibilitiesDismissListener(this));
        builder.setSingleChoiceItems(texts(R.string.lockscreen_possibilities_unlock,
                R.string.lockscreen_possibilities_notifications,
                R.string.lockscreen_possibilities_all), possibilities,
                new PossibilitiesChoiceListener(this));
        showDialog(builder);
    }

    /**
     * Schemes in UnlockSoundHelper's order: 0 silent, 1 classic, 2 soft, 3 digital.
     */
    public void openSoundOption() {
        // Unset reads as 0, the silent scheme.
        soundScheme = prefs.getInt("attentive_soundscheme", 0);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_sound);
        builder.setPositiveButton(saveText(), new SoundSchemeSaveListener(this))
                .setNegativeButton(cancelText(), new SoundSchemeDismissListener(this))
                .setNeutralButton(getResources().getString(R.string.lockscreen_preview), null);
        builder.setSingleChoiceItems(texts(R.string.lockscreen_sound_silent,
                R.string.lockscreen_sound_classic, R.string.lockscreen_sound_soft,
                R.string.lockscreen_sound_digital), soundScheme, new SoundSchemeChoiceListener(this));
        // Must come before getButton, which returns null until the dialog has been created.
        showDialog(builder);
        // A listener set on the shown button keeps the dialog open while previewing.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SoundSchemeClickListener(this));
    }

    public void openEmergencyOption() {
        // The number is stored under emergencyNumber, without the attentive_ prefix the other keys
        // use, and is empty when unset; TYPE_CLASS_PHONE brings up a phone keypad.
        LinearLayout container = createTextField(prefs.getString("emergencyNumber", ""),
                R.string.lockscreen_emergency_hint, InputType.TYPE_CLASS_PHONE);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_emergency);
        builder.setView(container);
        builder.setPositiveButton(saveText(), new EmergencyNumberSaveListener(this, container))
                .setNegativeButton(cancelText(), new EmergencyNumberDismissListener(this));
        showDialog(builder);
    }

    public void openVibrationOption() {
        // Both options read as on when never stored.
        boolean[] checked = {
                toBoolean(prefs.getInt("attentive_hover_vibration", 1)),
                toBoolean(prefs.getInt("attentive_unlock_vibration", 1))
        };
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_vibration);
        // No cancel button, since each box is already written when it toggles.
        builder.setPositiveButton(saveText(), new VibrationDismissListener(this));
        builder.setMultiChoiceItems(texts(R.string.lockscreen_vibration_hover,
                R.string.lockscreen_vibration_unlock), checked, new VibrationChoiceListener(this));
        showDialog(builder);
    }

    public void openChargingOption() {
        // Both options read as on when never stored, like vibration.
        boolean[] checked = {
                toBoolean(prefs.getInt("attentive_charging_animation", 1)),
                toBoolean(prefs.getInt("attentive_charging_progress", 1))
        };
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_charging);
        builder.setPositiveButton(saveText(), new ChargingDismissListener(this));
        builder.setMultiChoiceItems(texts(R.string.lockscreen_charging_animation,
                R.string.lockscreen_charging_progress), checked, new ChargingChoiceListener(this));
        showDialog(builder);
    }

    /**
     * 0 no security, 1 PIN; SecurityModeChoiceListener opens the PIN screen for a change. The
     * neutral button leads on to the extended security options.
     */
    public void openSecurityOption() {
        // Unset reads as 0; there is no save button, because the choice listener acts on the pick
        // itself.
        securityMode = prefs.getInt("attentive_secmode", 0);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_secmode);
        builder.setNegativeButton(cancelText(), new SecurityModeDismissListener(this))
                .setNeutralButton(getResources().getString(R.string.lockscreen_item_extsec),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                                showExtSecurityDialog();
                            }
                        });
        builder.setSingleChoiceItems(texts(R.string.lockscreen_secmode_none,
                R.string.lockscreen_secmode_pin), securityMode, new SecurityModeChoiceListener(this));
        showDialog(builder);
    }

    void showExtSecurityDialog() {
        // All three read as off when never stored, unlike the vibration and charging options.
        boolean[] checked = {
                toBoolean(prefs.getInt("attentive_extsec_statusbar", 0)),
                toBoolean(prefs.getInt("attentive_extsec_widget", 0)),
                toBoolean(prefs.getInt("attentive_extsec_homebuttonsec", 0))
        };
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_extsec);
        builder.setPositiveButton(saveText(), new ExtSecurityDismissListener(this));
        builder.setMultiChoiceItems(texts(R.string.lockscreen_extsec_statusbar,
                R.string.lockscreen_extsec_widget, R.string.lockscreen_extsec_homebutton), checked,
                new ExtSecurityChoiceListener(this));
        showDialog(builder);
    }

    /**
     * The text shown on the lockscreen.
     */
    public void openTextOption() {
        // Empty when unset, which leaves the hint visible.
        LinearLayout container = createTextField(prefs.getString("attentive_lockscreen_text", ""),
                R.string.lockscreen_text_hint, InputType.TYPE_CLASS_TEXT);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_text);
        builder.setView(container);
        builder.setPositiveButton(saveText(), new LockscreenTextSaveListener(this, container))
                .setNegativeButton(cancelText(), new LockscreenTextDismissListener(this));
        showDialog(builder);
    }

    public void openScreenOption() {
        // Unset reads as 0; index 0 is status bar, 1 fullscreen, in text order.
        screenMode = prefs.getInt("attentive_screenmode", 0);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_screenmode);
        builder.setPositiveButton(saveText(), new ScreenModeSaveListener(this))
                .setNegativeButton(cancelText(), new ScreenModeDismissListener(this));
        builder.setSingleChoiceItems(texts(R.string.lockscreen_screenmode_statusbar,
                R.string.lockscreen_screenmode_fullscreen), screenMode, new ScreenModeChoiceListener(this));
        showDialog(builder);
    }

    public void openTimeoutOption() {
        // Unset reads as 1, the lockscreen_timeout_10 row; indices 0 to 4 follow the five texts in
        // order.
        lockscreenTimeout = prefs.getInt("attentive_lockscreen_timeout", 1);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_timeout);
        builder.setPositiveButton(saveText(), new LockscreenTimeoutSaveListener(this))
                .setNegativeButton(cancelText(), new LockscreenTimeoutDismissListener(this));
        builder.setSingleChoiceItems(texts(R.string.lockscreen_timeout_5, R.string.lockscreen_timeout_10,
                R.string.lockscreen_timeout_15, R.string.lockscreen_timeout_30,
                R.string.lockscreen_timeout_60), lockscreenTimeout, new LockscreenTimeoutChoiceListener(this));
        showDialog(builder);
    }

    public void openTravelOption() {
        // Wallpaper reads as on when unset, the maps plugin service and travel interface as off;
        // the index order 0, 1, 2 must match the three texts.
        boolean[] checked = {
                toBoolean(prefs.getInt("attentive_wallpaper_travel", 1)),
                toBoolean(prefs.getInt("attentive_maps_plugin_service", 0)),
                toBoolean(prefs.getInt("attentive_interface_travel", 0))
        };
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_travel);
        builder.setPositiveButton(saveText(), new TravelDismissListener(this));
        builder.setMultiChoiceItems(texts(R.string.lockscreen_travel_wallpaper,
                R.string.lockscreen_travel_maps, R.string.lockscreen_travel_interface), checked,
                new ServiceToggleListener(this));
        showDialog(builder);
    }

    /**
     * The unlock transition: 0 none, 1 elegant, 2 slide, 3 fade, 4 overshoot, 5 glide, 6 bounce.
     */
    public void openTransitionOption() {
        // Unset reads as 1, elegant.
        unlockTransition = prefs.getInt("attentive_unlock_transition", 1);
        AlertDialog.Builder builder = createBuilder(R.string.lockscreen_item_transition);
        builder.setPositiveButton(saveText(), new UnlockTransitionSaveListener(this))
                .setNegativeButton(cancelText(), new UnlockTransitionDismissListener(this))
                .setNeutralButton(getResources().getString(R.string.lockscreen_preview), null);
        builder.setSingleChoiceItems(texts(R.string.lockscreen_transition_none,
                R.string.lockscreen_transition_elegant, R.string.lockscreen_transition_slide,
                R.string.lockscreen_transition_fade, R.string.lockscreen_transition_overshoot,
                R.string.lockscreen_transition_glide, R.string.lockscreen_transition_bounce),
                unlockTransition, new UnlockTransitionChoiceListener(this));
        showDialog(builder);
        // A listener set on the shown button keeps the dialog open while previewing.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new UnlockAnimationClickListener(this));
    }

    /**
     * A builder with the coloured title of part_title_dialog.
     */
    AlertDialog.Builder createBuilder(int title) {
        // Needs activity, which onCreateView sets.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated without a parent; the dialog adopts it as its title view.
        View v = LayoutInflater.from(activity).inflate(R.layout.part_title_dialog, null);
        LinearLayout titleBackground = (LinearLayout) v.findViewById(R.id.titleBackground);
        TextView titleText = (TextView) v.findViewById(R.id.titleText);
        titleBackground.setBackgroundColor(Color.parseColor("#4A8CC7"));
        titleText.setText(getResources().getString(title));
        builder.setCustomTitle(v);
        return builder;
    }

    /**
     * Shows the dialog as the current one and hides the platform's title divider.
     */
    void showDialog(AlertDialog.Builder builder) {
        // Resolved by name in the android package and 0 when the platform has no such id.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        dialog = builder.create();
        dialog.show();
        // Set after show; a tap outside cancels the dialog without running the save or cancel
        // listener, so a changed choice field is left unsaved.
        dialog.setCanceledOnTouchOutside(true);
        View dividerView = dialog.findViewById(dividerId);
        // Null when the id lookup gave 0 or the layout has no divider; nothing is hidden then.
        if (dividerView != null) {
            // Zero-sized layout params collapse the divider rather than removing it from the
            // dialog.
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    /**
     * The LinearLayout that a text dialog's save listener reads: it holds the field with id 931112.
     */
    LinearLayout createTextField(String text, int hint, int inputType) {
        LinearLayout container = new LinearLayout(activity);
        int padding = AppSettings.dpToPx(16, activity);
        container.setPadding(padding, padding, padding, 0);
        EditText field = new EditText(activity);
        // A fixed id lets save listeners find the field through container, which holds only this
        // one field.
        field.setId(931112);
        field.setInputType(inputType);
        field.setHint(hint);
        // The stored value is preloaded, so saving without an edit writes the same text back.
        field.setText(text);
        container.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /**
     * Resolves string ids in argument order, which fixes each item's index in the dialog and so
     * the value stored for it.
     */
    CharSequence[] texts(int... ids) {
        CharSequence[] items = new CharSequence[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = getResources().getString(ids[i]);
        }
        return items;
    }

    CharSequence saveText() {
        // Built from resources on each call, so the current locale's string is used.
        return Html.fromHtml("<b>" + getResources().getString(R.string.save) + "</b>");
    }

    CharSequence cancelText() {
        return Html.fromHtml("<font color='#555555'>" + getResources().getString(R.string.cancel) + "</font>");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false: the fragment manager attaches the returned root itself.
        rootView = inflater.inflate(R.layout.fragment_setup_lockscreen, container, false);
        activity = getActivity();
        // The same preferences file that LockscreenRefresher and InfoCenterState read.
        prefs = activity.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
        bindViews();
        // Must follow bindViews, since it dereferences the bound rows.
        setListeners();
        return rootView;
    }
}
