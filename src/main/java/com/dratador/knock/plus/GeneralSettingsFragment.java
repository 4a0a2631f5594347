/*
 * Builds the general settings screen: onCreateView inflates the layout, loads shared preferences,
 * finds six item rows and attaches a listener to each. Every listener keeps this fragment and
 * reads its context field at click time, so loadSettings must run before any click. Three rows
 * open multi-choice dialogs whose boxes are checked from preference ints through toBoolean. The
 * matching choice listeners write each toggle back at once through AppSettings.saveSetting, using
 * toInt. The last dialog shown is kept in the dialog field.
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

public class GeneralSettingsFragment extends Fragment  {
	View rootView;
	/**
	 * Set by loadSettings and read by every listener and dialog builder. It is null until
	 * onCreateView has run.
	 */
	Context context;
	RelativeLayout componentsItem;
	RelativeLayout privateModeItem;
	RelativeLayout betaItem;
	RelativeLayout notificationAppsItem;
	RelativeLayout logItem;
	RelativeLayout behaviorItem;
	/**
	 * Read from preferences, defaulting to 1 when the key is absent.
	 */
	int wallpaperTravel;
	/**
	 * Holds whichever of the three dialogs was shown last. Each show method overwrites it.
	 */
	AlertDialog dialog;
	
	SharedPreferences prefs;
	/**
	 * Needs rootView to be inflated first. If an id is missing from the layout, the field is null
	 * and setListeners throws a NullPointerException.
	 */
	public void bindViews() {
		notificationAppsItem = (RelativeLayout)rootView.findViewById(R.id.itemGeneralNotificationApps);
		componentsItem = (RelativeLayout)rootView.findViewById(R.id.itemGeneralComponents);
		logItem = (RelativeLayout)rootView.findViewById(R.id.itemGeneralLog);
		privateModeItem = (RelativeLayout)rootView.findViewById(R.id.itemGeneralPrivateMode);
		betaItem = (RelativeLayout)rootView.findViewById(R.id.itemGeneralBeta);
		behaviorItem = (RelativeLayout)rootView.findViewById(R.id.itemGeneralBehaivor);
	}
	
	public int toInt(boolean bool) {
		if (!bool) return 0;
		return 1;
	}
	
	/**
	 * Any nonzero value counts as true, so a stored 2 shows as checked just like 1.
	 */
	public boolean toBoolean(int variable) {
		if (variable == 0) return false;
		return true;
	}
	
	/**
	 * Keeps the context for the listeners and opens the attentivePrefs file in private mode. The
	 * dialogs read this prefs object when they open, so values saved by the listeners appear the
	 * next time a dialog opens.
	 */
	public void loadSettings(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE); 
		wallpaperTravel = prefs.getInt("attentive_wallpaper_travel", 1);
	}
	
	/**
	 * Each listener gets this fragment rather than a snapshot of its fields, so it sees the
	 * context as it is at click time.
	 */
	public void setListeners() {
		notificationAppsItem.setOnClickListener(new AppsClickListener(this));
		privateModeItem.setOnClickListener(new PrivateModeClickListener(this));
		componentsItem.setOnClickListener(new ComponentsClickListener(this));
		logItem.setOnClickListener(new LogClickListener(this));
		betaItem.setOnClickListener(new BetaClickListener(this));
		behaviorItem.setOnClickListener(new BehaviorClickListener(this));
	}
	
	public void showPrivateModeDialog() {
		// A default of 0 leaves the box unchecked when private mode was never saved.
		int pmode = prefs.getInt("attentive_private_mode", 0);
		CharSequence[] items = {
				getResources().getString(R.string.setup_notifications_fragment_pmode_item1),
		};
		// Has one entry per item; index 0 here matches case 0 in PrivateModeChoiceListener.
		boolean[] itemsChecked = {toBoolean(pmode)};

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		   LayoutInflater inflater = LayoutInflater.from(context);
		   View v = inflater.inflate(R.layout.part_title_dialog, null);
		   LinearLayout titleBackground = (LinearLayout)v.findViewById(R.id.titleBackground);
		   TextView titleText = (TextView)v.findViewById(R.id.titleText);
		   titleBackground.setBackgroundColor(Color.parseColor("#3BA471"));
		   // Looks up the platform title divider id by name. getIdentifier returns 0 when there is
		   // none; the lookup then finds nothing, and the null check below skips the resize.
		   final int dividerID = getResources().getIdentifier("titleDivider", "id", "android");
		   titleText.setText(getResources().getString(R.string.general_item_privacy));

		builder.setCustomTitle(v);
		

		builder.setPositiveButton(Html.fromHtml("<b>"+getResources().getString(R.string.save)+"</b>"), new PrivateModeSaveListener(GeneralSettingsFragment.this));
		builder.setMultiChoiceItems(items, itemsChecked, new PrivateModeChoiceListener(GeneralSettingsFragment.this));
		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		//Title divider
		View dividerView = dialog.findViewById(dividerID);
		if (dividerView != null) {
			// A 0 by 0 size hides the divider under the custom title without removing the view.
			dividerView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
		}
	}
	
	public void showComponentsDialog() {
		// When the keys are unset, the attentive and flashy services default to on and popup
		// defaults to off.
		int serviceAttentive = prefs.getInt("attentive_services_attentive", 1);
		int serviceFlashy = prefs.getInt("attentive_services_flashynotifications", 1);
		int servicePopup = prefs.getInt("attentive_services_popupnotifications", 0);

		CharSequence[] items = {
				getResources().getString(R.string.setup_lockscreen_fragment_components_item1), 
				getResources().getString(R.string.setup_lockscreen_fragment_components_item2),
				getResources().getString(R.string.setup_lockscreen_fragment_components_item3)
		};
		// The order must match items and the case indexes in ServicesChoiceListener, since a
		// toggle is saved by its position.
		boolean[] itemsChecked = {
				toBoolean(serviceAttentive), 
				toBoolean(serviceFlashy),
				toBoolean(servicePopup)
		};

		
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		   LayoutInflater inflater = LayoutInflater.from(context);
		   View v = inflater.inflate(R.layout.part_title_dialog, null);
		   LinearLayout titleBackground = (LinearLayout)v.findViewById(R.id.titleBackground);
		   TextView titleText = (TextView)v.findViewById(R.id.titleText);
		   titleBackground.setBackgroundColor(Color.parseColor("#3BA471"));
		   final int dividerID = getResources().getIdentifier("titleDivider", "id", "android");
		   titleText.setText(getResources().getString(R.string.general_item_components));

		builder.setCustomTitle(v);
		

		// Save only closes the dialog. Each toggle has already been stored and the services
		// restarted by ServicesChoiceListener.
		builder.setPositiveButton(Html.fromHtml("<b>"+getResources().getString(R.string.save)+"</b>"), new ComponentsSaveListener(GeneralSettingsFragment.this));
		builder.setMultiChoiceItems(items, itemsChecked, new ServicesChoiceListener(GeneralSettingsFragment.this));
		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		//Title divider
		View dividerView = dialog.findViewById(dividerID);
		if (dividerView != null) {
			dividerView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
		}
	}
	
	public void showBehaviorDialog() {
		// Both options default to 0, shown unchecked, when never saved.
		int syncMode = prefs.getInt("attentive_notificationsync_mode", 0);
		int notificationEmpty = prefs.getInt("attentive_notification_empty", 0);

		CharSequence[] items = {
				getResources().getString(R.string.setup_notifications_fragment_behavior_item2),
				getResources().getString(R.string.setup_notifications_fragment_behavior_item3)
		};
		// Index 0 is sync mode and index 1 is the empty-notification option, matching the cases in
		// BehaviorChoiceListener.
		boolean[] itemsChecked = {
				toBoolean(syncMode), 
				toBoolean(notificationEmpty)
		};

		
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		   LayoutInflater inflater = LayoutInflater.from(context);
		   View v = inflater.inflate(R.layout.part_title_dialog, null);
		   LinearLayout titleBackground = (LinearLayout)v.findViewById(R.id.titleBackground);
		   TextView titleText = (TextView)v.findViewById(R.id.titleText);
		   titleBackground.setBackgroundColor(Color.parseColor("#3BA471"));
		   final int dividerID = getResources().getIdentifier("titleDivider", "id", "android");
		   titleText.setText(getResources().getString(R.string.general_item_behaivor));

		builder.setCustomTitle(v);
		

		builder.setPositiveButton(Html.fromHtml("<b>"+getResources().getString(R.string.save)+"</b>"), new BehaviorSaveListener(GeneralSettingsFragment.this));
		builder.setMultiChoiceItems(items, itemsChecked, new BehaviorChoiceListener(GeneralSettingsFragment.this));
		dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		//Title divider
		View dividerView = dialog.findViewById(dividerID);
		if (dividerView != null) {
			dividerView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// attachToRoot is false because the fragment framework adds the returned view to the
    	// container itself.
    	rootView = inflater.inflate(R.layout.fragment_setup_general, container, false);
    	// Order matters: loadSettings sets context for the listeners, bindViews needs rootView,
    	// and setListeners needs the bound rows.
    	loadSettings(container.getContext());
    	bindViews();
    	setListeners();
    	return rootView;
    }
    
    @Override
    public void onResume() {
        System.gc();
    	// Re-reads the preferences using the context kept from onCreateView, so wallpaperTravel
    	// reflects changes made while the fragment was away.
    	loadSettings(context);
		super.onResume();
    }
    
}
