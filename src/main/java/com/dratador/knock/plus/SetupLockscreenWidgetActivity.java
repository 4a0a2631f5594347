/*
 * Lets the user choose up to three app widgets and one shortcut widget for the lock screen,
 * hosting them in an AppWidgetHost. Each chosen widget id is saved through AppSettings and read
 * back from the "attentivePrefs" preferences, with -1337 marking an empty entry. onCreate builds
 * the shortcut section and a sorted list of widget providers. onResume rebuilds the slots through
 * loadWidgets, restoreWidgets, addWidgetSlot and bindWidgetToSlot, and an empty first slot shows a
 * built-in clock, date and alarm panel with a time-tick receiver. New widgets come from a picker
 * grid and a configuration activity, whose result reaches onWidgetBound through onActivityResult,
 * and the shared counters widgetIndex, slotCount, pendingShortcut and pickerShown decide which key
 * and view each id goes to.
 */
package com.dratador.knock.plus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SetupLockscreenWidgetActivity extends Activity {
	
	//Setup Verwaltung
	GridView widgetGrid;
	WidgetPickerAdapter pickerAdapter;
	AppWidgetManager appWidgetManager;
	AppWidgetHost appWidgetHost;
	AppWidgetProviderInfo currentProviderInfo;
	/**
	 * Inner content layouts of the slots, indexed by slot number; bindWidgetToSlot puts a widget
	 * view into the entry at widgetIndex, and loadWidgets recreates the list empty each time.
	 */
	private ArrayList widgetLayouts;
	/**
	 * Whole inflated slot views, in the same order as widgetLayouts.
	 */
	private ArrayList widgetViews;
	/**
	 * Ids to restore, in slot order: the first saved id is always present, even when it is -1337,
	 * while the second and third are present only when set.
	 */
	ArrayList widgetIds;
	/**
	 * Labels and preview image ids of the installed providers, filled by loadProviders in the same
	 * sorted order as providers, so index i of each list describes providers.get(i).
	 */
	private ArrayList providerLabels;
	private ArrayList providerIcons;
	LinearLayout widgetSlotArea;
	LinearLayout widgetContent;
	LinearLayout titleContainer;
	RelativeLayout addWidgetButton;
	RelativeLayout defaultWidgetArea;
	RelativeLayout shortcutContainer;
	RelativeLayout bottomBar;
	SharedPreferences prefs;
	TextView calendarView;
	TextView clockView;
	TextView alertView;
	List providers;
	Comparator providerComparator;
	IntentFilter timeTickFilter;
	private BroadcastReceiver timeTickReceiver;
	
	
	/**
	 * Holds an id freshly allocated from appWidgetHost; every bind in this class allocates a new
	 * one and stores it here.
	 */
	int hostWidgetId;
	/**
	 * Slot currently being bound: restoreWidgets counts it from 0 up to the number of slots, and
	 * onWidgetBound raises it before choosing a preference key.
	 */
	int widgetIndex = 0;
	int widget1Id;
	int widget2Id;
	int widget3Id;
	/**
	 * Reset to 0 when a widget configuration is cancelled.
	 */
	int addingWidget = 0;
	/**
	 * Activity results reach onWidgetResult only while this is 0.
	 */
	int resultsEnabled = 0;
	/**
	 * Number of slots added since the last restoreWidgets, which is also the index the next slot
	 * gets.
	 */
	int slotCount = 0;
	int spareCount = 0;
	/**
	 * 1 while the picker grid is shown; it makes onBackPressed close the grid instead of the
	 * activity and makes onResume skip reloading.
	 */
	int pickerShown = 0;
	/**
	 * -1337 means no widget, here and for the three slot keys; bindShortcutWidget and
	 * bindWidgetToSlot still save such an id but attach no view for it.
	 */
	int shortcutWidgetId = -1337;
	/**
	 * 1 while the widget being configured belongs to the shortcut area rather than a slot;
	 * onWidgetBound clears it after use.
	 */
	int pendingShortcut = 0;
	int spareFlag = 0;
	
	//Result
	public void onWidgetBound(int widgetId,AppWidgetProviderInfo appWidget) {
	    // Runs after a configuration succeeded: it saves the id under the matching key, then
	    // redraws, with loadWidgets rebuilding every slot from the saved ids or, for a shortcut,
	    // bindShortcutWidget placing the view directly.
	    Log.v("com.attentive.lockscreen","WidgetID: " + widgetId);
	    appWidgetHost.createView(this,widgetId, appWidget);
	    // widgetIndex is raised before the key is chosen, so the key is one past its value on
	    // entry: after restoreWidgets has loaded a single slot it holds 1, becomes 2 here, and the
	    // id is stored as attentive_widget_2_id. A value above 3 matches no key.
	    if (pendingShortcut == 0) {
	    	widgetIndex++;
	    }
	    if (widgetIndex == 1 && pendingShortcut == 0) {
	    	AppSettings.saveSetting("attentive_widget_1_id", widgetId, getBaseContext());
	    	AppSettings.putSetting("attentive_widget_1_id", widgetId, getBaseContext());
	    	
	    }
	    if (widgetIndex == 2 && pendingShortcut == 0) {
	    	AppSettings.saveSetting("attentive_widget_2_id", widgetId, getBaseContext());
	    	AppSettings.putSetting("attentive_widget_2_id", widgetId, getBaseContext());
	    }
	    if (widgetIndex == 3 && pendingShortcut == 0) {
	    	AppSettings.saveSetting("attentive_widget_3_id", widgetId, getBaseContext());
	    	AppSettings.putSetting("attentive_widget_3_id", widgetId, getBaseContext());
	    }
	    // A shortcut id goes to its own key and leaves widgetIndex unchanged.
	    if (pendingShortcut == 1) {
	    	AppSettings.saveSetting("attentive_widget_shortcut", widgetId, getBaseContext());
	    	AppSettings.putSetting("attentive_widget_shortcut", widgetId, getBaseContext());
	    }
	    hostWidgetId = appWidgetHost.allocateAppWidgetId();
	    if (pendingShortcut == 0) {
	    	loadWidgets();
	    } else {
	    	currentProviderInfo = appWidgetManager.getAppWidgetInfo(widgetId);
	    	bindShortcutWidget(widgetId,currentProviderInfo);
	    }
	    // Cleared last, because both branches above read it.
	    pendingShortcut = 0;
	}
	
	/**
	 * Launches the provider's configuration activity for appWidgetId. The id is first written with
	 * commit, which is synchronous, to this activity's own preferences, because onWidgetResult
	 * reads it back from there once the result arrives.
	 */
	void startWidgetConfigure(int requestCode, int appWidgetId, ComponentName component) {
	    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
	    intent.setComponent(component);
	    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	    SharedPreferences.Editor preferenceEditor = getPreferences(0).edit();
	    preferenceEditor.putInt("pending_appwidget", appWidgetId);
	    preferenceEditor.commit();
	    startActivityForResult(intent, requestCode);
	}

	/**
	 * Uses the id stored by startWidgetConfigure, with -1 meaning nothing is pending. RESULT_OK
	 * saves and shows the widget through onWidgetBound; any other result code frees the id in the
	 * host.
	 */
	void onWidgetResult(int resultCode, Intent data) {
	    SharedPreferences preferences = getPreferences(0);
	    int appWidgetId = preferences.getInt("pending_appwidget", -1);
	    Log.d("com.attentive.lockscreen",
	          "resultCode=" + resultCode + " appWidgetId=" + appWidgetId);
	    if (appWidgetId < 0) {
	        Log.w("com.attentive.lockscreen", "was no preference for PENDING_APPWIDGET_ID");
	        return;
	    }
	    if (resultCode == RESULT_OK) {
	        AppWidgetProviderInfo appWidget =
	            appWidgetManager.getAppWidgetInfo(appWidgetId);
	        onWidgetBound(appWidgetId, appWidget);
	        Log.w("com.attentive.lockscreen", "Result ok!");
	    } else {
	        appWidgetHost.deleteAppWidgetId(appWidgetId);
	        Log.w("com.attentive.lockscreen", "Result cancel!");
	        addingWidget = 0;
	    }
	}

	
	//Objektzuordnung und Setup
	
	public void initServices() {
		// Must run after setContentView, since it looks up views of that layout, and before
		// loadProviders and any bind, which use the manager and host; 1024 is the host id given to
		// AppWidgetHost.
		appWidgetManager = AppWidgetManager.getInstance(this);
		appWidgetHost = new AppWidgetHost(this,1024);
		currentProviderInfo = new AppWidgetProviderInfo();
		hostWidgetId = appWidgetHost.allocateAppWidgetId();
		bottomBar = (RelativeLayout) findViewById(R.id.bottomBarArea);
		addWidgetButton = (RelativeLayout) findViewById(R.id.widgetAdd);
		widgetContent = (LinearLayout) findViewById(R.id.widgetContent);
		titleContainer = (LinearLayout) findViewById(R.id.widgetFirstContent);
		
	}
	
	/**
	 * Appends one slot at index slotCount and wires its edit and delete buttons to that index; the
	 * id argument is only logged. Slot 0's content area is kept as defaultWidgetArea for the clock
	 * panel, and its delete button shows the restore icon.
	 */
	public void addWidgetSlot(int id) {
		  
		
		Log.w("com.attentive.lockscreen","Add a widget (" + id + "|" + slotCount + ")");
	      int slot = slotCount;
		  LayoutInflater inflater = getLayoutInflater();
		  // widgetSlotArea is first assigned here, so before the first slot exists it is null, and
		  // the removeAllViews calls on it in loadWidgets and onDestroy throw into their catch
		  // blocks.
		  widgetSlotArea = (LinearLayout) findViewById(R.id.widgetContent);
		  View appWidgetView = inflater.inflate(R.layout.part_widget_area, widgetSlotArea, false);
		  RelativeLayout realContent = (RelativeLayout) appWidgetView.findViewById(R.id.widgetAreaRealContent);
		  if (slot == 0) {
			  defaultWidgetArea = (RelativeLayout) appWidgetView.findViewById(R.id.widgetAreaRealContent);
		  }
		  final ImageView deleteButton = (ImageView) appWidgetView.findViewById(R.id.widgetAreaDelete);
		  final ImageView editButton = (ImageView) appWidgetView.findViewById(R.id.widgetAreaEdit);
		  widgetLayouts.add(realContent);
		  widgetViews.add(appWidgetView);
		  
		  if (slotCount == 0) {
			  deleteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_widget_restore));
		  }

		  editButton.setOnClickListener(new EditWidgetListener(this,slot));
		  deleteButton.setOnClickListener(new DeleteWidgetListener(this,slot));
		  widgetSlotArea.addView(appWidgetView,slotCount);
		  // slotCount is still the index of the slot just added, so 2 means the third slot: at
		  // three slots the add button is dimmed and no longer clickable.
		  if (slotCount == 2) {
			  addWidgetButton.setAlpha(0.5f);
			  addWidgetButton.setClickable(false);
		  }
		  slotCount++;
		} 
	
	//Listener Zuordnung
	
	public void setupAddButton() {
		addWidgetButton.setOnClickListener(new AddWidgetListener(this));
	}
	
	
	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(
				android.R.color.transparent)));
		getActionBar().setTitle(getResources().getString(R.string.lockscreen_item_widgets));
	}
	
	//Activity Control
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every request code is treated as a widget configuration result.
		if (resultsEnabled == 0) {
		      onWidgetResult(resultCode, data);
}
	 }
	
	@Override
	public void onBackPressed() {
		// With the picker open, Back only reverses showWidgetPicker: the grid is hidden with its
		// choices cleared, and the settings views are shown again.
		if (pickerShown == 1){
			widgetGrid.setVisibility(View.GONE);
			widgetGrid.clearChoices();
			widgetGrid.setChoiceMode(GridView.CHOICE_MODE_NONE);
			widgetContent.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			titleContainer.setVisibility(View.VISIBLE);
			pickerShown = 0;
		} else {
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * Appends a heading row to titleContainer; onCreate interleaves the calls with
	 * addShortcutArea, so the shortcut heading sits above the shortcut area and the widgets
	 * heading below it.
	 */
	public void addSectionTitle(String title) {
		LayoutInflater inflater = getLayoutInflater();
		  View appWidgetView = inflater.inflate(R.layout.part_widget_areatitle, titleContainer, false);
		  TextView textView = (TextView) appWidgetView.findViewById(R.id.titleText);
		  textView.setText(title);
		  titleContainer.addView(appWidgetView);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_lockscreen_widget);
        // Order matters: prefs and the saved shortcut id are read first, initServices must precede
        // loadProviders and the bind, and addShortcutArea must precede bindShortcutWidget because
        // it assigns shortcutContainer.
        loadShortcutPrefs();
		initServices();
        setupActionBar();
        setupAddButton();
        
        loadProviders();
        addSectionTitle("Shortcut Widget");
        addShortcutArea();
        
        Log.w("com.attentive.beta","Try to add shortcut Widget " + shortcutWidgetId);
        // With no saved shortcut the id is -1337, so bindShortcutWidget saves it again but leaves
        // the area empty.
        currentProviderInfo = appWidgetManager.getAppWidgetInfo(shortcutWidgetId);
        bindShortcutWidget(shortcutWidgetId, currentProviderInfo);
        addSectionTitle("Lockscreen Widgets");
        
	}
	
	@Override
	 protected void onDestroy() {
	  super.onDestroy(); 
      Log.w("com.attentive.lockscreen","RemoveWidgets");
	  appWidgetHost.stopListening(); 
      // Each cleanup step is guarded because widgetSlotArea and widgetGrid are assigned only once
      // a slot is added or the picker is opened; a null field throws and is ignored.
      try {
    	  widgetSlotArea.removeAllViews();
      }catch (Exception e){}
      unregisterTimeTick();
      try {
    	  widgetGrid.setAdapter(null);
      } catch (Exception e){}
      try {
    	  widgetGrid.removeAllViews();
      } catch (Exception e){}
      MemoryHelper.cleanUp();
  	  System.gc();
      finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			// Up finishes the activity, and every item is reported as handled.
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
			}
		return true;
	}
	
    @Override
    public void onResume(){
    	super.onResume();
    	
    	// Both reloads are skipped while the picker grid is shown.
    	if (pickerShown == 0) {
    		loadWidgets();
    	}
    	
    	if (pickerShown == 0) {   
	        // The id is read again because onWidgetBound may have saved a new shortcut since
	        // onCreate.
	        shortcutWidgetId = prefs.getInt("attentive_widget_shortcut", -1337);
	        Log.w("com.attentive.beta","Try to add shortcut Widget " + shortcutWidgetId);
	        currentProviderInfo = appWidgetManager.getAppWidgetInfo(shortcutWidgetId);
	        bindShortcutWidget(shortcutWidgetId, currentProviderInfo);
    	}
	      
    }

	@SuppressLint("SimpleDateFormat")
	public void updateDateTime(TextView clockView, TextView calendarView, TextView alarmView) {
		try {
			Date d = Calendar.getInstance().getTime();
			Calendar c = Calendar.getInstance();
			SimpleDateFormat monthf = new SimpleDateFormat("MMMM");
			SimpleDateFormat dayf = new SimpleDateFormat("EE");
			String month = monthf.format(c.getTime());
			String day = dayf.format(c.getTime());
			int realDay = c.get(Calendar.DAY_OF_MONTH);
			int realYear = c.get(Calendar.YEAR);
			SimpleDateFormat mdformat;
			
			// 12-hour mode uses hh, giving hours 01 to 12 with no AM/PM marker; 24-hour mode uses
			// HH, giving 00 to 23.
			if (!DateFormat.is24HourFormat(this)) {
				mdformat = new SimpleDateFormat("hh:mm");
			} else {
				mdformat = new SimpleDateFormat("HH:mm");
			}

			String datew = day + ", " + realDay + ". " + month + " " + realYear;
			
			// NEXT_ALARM_FORMATTED holds the system's text for the next alarm; when it is null or
			// empty, --:-- is shown instead.
			String alarmSet = Settings.System
					.getString(getContentResolver(),
							Settings.System.NEXT_ALARM_FORMATTED);
			
			if (alarmSet != null && !alarmSet.isEmpty()) {
				clockView.setText(mdformat.format(d));
				calendarView.setText(datew.toUpperCase());
				alarmView.setText(""+alarmSet.toUpperCase());
				
			} else {
				clockView.setText(mdformat.format(d));
				alarmView.setText("--:--");
				calendarView.setText(datew.toUpperCase());
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
    protected void onStart(){
    	super.onStart();
       	// The host delivers widget updates only between startListening and stopListening, which
       	// are tied to onStart and onStop.
       	appWidgetHost.startListening();
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		appWidgetHost.stopListening();
		System.gc();
	}
	
	/**
	 * prefs assigned here is also read by loadWidgets and onResume, so this must run first in
	 * onCreate; the shortcut id falls back to -1337 when none is saved.
	 */
	public void loadShortcutPrefs(){
		prefs = getSharedPreferences("attentivePrefs",
				Context.MODE_PRIVATE);

		shortcutWidgetId = prefs.getInt("attentive_widget_shortcut", -1337);
	}

	/**
	 * Saves id as the shortcut and, unless it is -1337, replaces the shortcut area's content with
	 * a host view filling it; shortcutContainer must already be set by addShortcutArea.
	 */
	void bindShortcutWidget(int id, AppWidgetProviderInfo appWidget) {
		Log.v("com.attentive.lockscreen","WidgetIDSC: " + id);
	    AppWidgetHostView hostView = appWidgetHost.createView(this,id, appWidget);
	    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    AppSettings.saveSetting("attentive_widget_shortcut", id, getBaseContext());
	    AppSettings.putSetting("attentive_widget_shortcut", id, getBaseContext());
	    if (id != -1337) {
	    shortcutContainer.removeAllViews();
	    shortcutContainer.addView(hostView,viewParams);
	    }
	    hostWidgetId = appWidgetHost.allocateAppWidgetId();
	}
    
	
    /**
     * Clears the slot area and lists, then passes the saved ids to restoreWidgets. Example: ids
     * 12, -1337, 40 give widgetIds [12, 40] and two slots, while three times -1337 gives [-1337]
     * and one slot with the clock panel.
     */
    public void loadWidgets(){
		widget1Id = prefs.getInt("attentive_widget_1_id", -1337);
		widget2Id = prefs.getInt("attentive_widget_2_id", -1337);
		widget3Id = prefs.getInt("attentive_widget_3_id", -1337);
		
		Log.w("com.attentive.lockscreen","WidgetID1: " + widget1Id);
		Log.w("com.attentive.lockscreen","WidgetID2: " + widget2Id);
		Log.w("com.attentive.lockscreen","WidgetID3: " + widget3Id);
		
		try {
			widgetSlotArea.removeAllViews();
		} catch (Exception e) {}
		
		widgetIds = new ArrayList();
		widgetLayouts = new ArrayList();
		widgetViews = new ArrayList();
		widgetIds.add(widget1Id);
		if (widget2Id != -1337) {
			widgetIds.add(widget2Id);
		}
		if (widget3Id != -1337) {
			widgetIds.add(widget3Id);
		}

	  	restoreWidgets();
    }
    
    /**
     * Saves id under the key for widgetIndex (0 to attentive_widget_1_id, 1 to _2_id, 2 to _3_id)
     * even when it is -1337, and only a real id replaces the slot's content. widgetLayouts must
     * already hold an entry at widgetIndex, which addWidgetSlot adds just before in
     * restoreWidgets.
     */
    void bindWidgetToSlot(int id, AppWidgetProviderInfo appWidget) {
		Log.v("com.attentive.lockscreen","WidgetID: " + id);
	    AppWidgetHostView hostView = appWidgetHost.createView(this,id, appWidget);
	    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    if (widgetIndex == 0) {
	    AppSettings.saveSetting("attentive_widget_1_id", id, getBaseContext());
	    AppSettings.putSetting("attentive_widget_1_id", id, getBaseContext());
	    }
	    if (widgetIndex == 1) {
		    AppSettings.saveSetting("attentive_widget_2_id", id, getBaseContext());
		    AppSettings.putSetting("attentive_widget_2_id", id, getBaseContext());
	    }
	    if (widgetIndex == 2) {
		    AppSettings.saveSetting("attentive_widget_3_id", id, getBaseContext());
		    AppSettings.putSetting("attentive_widget_3_id", id, getBaseContext());
	    }
	    if (id != -1337) {
	    ((RelativeLayout) widgetLayouts.get(widgetIndex)).removeAllViews();
	    ((RelativeLayout) widgetLayouts.get(widgetIndex)).addView(hostView,viewParams);
	    }
	    hostWidgetId = appWidgetHost.allocateAppWidgetId();
	}

    /**
     * unregisterReceiver throws when the receiver is null or not registered, as before the first
     * registerTimeTick; that is ignored, so this can be called at any point.
     */
    public void unregisterTimeTick() {
    	try {
			unregisterReceiver(timeTickReceiver);
		} catch (Exception e) {
			
		}
    }
    
    /**
     * Resets both counters, then for each id adds a slot and binds it, so widgetIndex moves in
     * step with slotCount and the slot just added is the one bound.
     */
    public void restoreWidgets() {
    	widgetIndex = 0;
    	slotCount = 0;
    	Log.w("com.attentive.lockscreen","WidgetSize: " + widgetIds.size());
	  	for (int x=0;x<widgetIds.size();x++) {
	  		Log.w("com.attentive.lockscreen","LoadWidget: " + x);
			addWidgetSlot((int) widgetIds.get(x));
		        	if((int) widgetIds.get(x) != -1337) {
		        		currentProviderInfo = appWidgetManager.getAppWidgetInfo((int) widgetIds.get(x));
		        		bindWidgetToSlot((int) widgetIds.get(x), currentProviderInfo);
		        		
		        	} else {
		        		// Only index 0 can hold -1337 here, since loadWidgets leaves out unset
		        		// second and third ids; this branch therefore runs with x equal to 0 and
		        		// fills slot 0, whose area is defaultWidgetArea, with the clock panel
		        		// before registering the time-tick receiver.
		        		currentProviderInfo = appWidgetManager.getAppWidgetInfo(x);
		        		bindWidgetToSlot((int) widgetIds.get(x), currentProviderInfo);
		        		showDefaultWidget();
		        		registerTimeTick();
		        	}
		    	widgetIndex++;
	    	}
	  	
    }
    
/**
 * Replaces defaultWidgetArea's content with the clock, date and alarm panel, keeps its three text
 * views in fields and fills them once right away. defaultWidgetArea is null until slot 0 is added,
 * so this must follow addWidgetSlot for slot 0.
 */
public void showDefaultWidget() {
	try {
		defaultWidgetArea.removeAllViews();
	} catch (Exception e) {
	}
	LayoutInflater inflater = LayoutInflater.from(this);
	  View appWidgetView = inflater.inflate(R.layout.part_default_widget, defaultWidgetArea, false);
	  calendarView = (TextView) appWidgetView.findViewById(R.id.textViewCalendar);
		clockView = (TextView) appWidgetView.findViewById(R.id.textViewClock);
		alertView = (TextView) appWidgetView.findViewById(R.id.textViewAlert);
		
		// Both fonts are loaded from the app's assets on every call.
		Typeface thinFont = Typeface.createFromAsset(getBaseContext().getAssets(),
	    		"fonts/Roboto-Thin.ttf");
		Typeface lightFont = Typeface.createFromAsset(getBaseContext().getAssets(),
	    		"fonts/Roboto-Light.ttf");
		
		calendarView.setTypeface(lightFont);
		clockView.setTypeface(thinFont);
		alertView.setTypeface(lightFont);
		defaultWidgetArea.addView(appWidgetView, 0);
		updateDateTime(clockView, calendarView, alertView);
		defaultWidgetArea.setGravity(Gravity.LEFT);
}

public void registerTimeTick() {
	// ACTION_TIME_TICK is sent once per minute and only reaches receivers registered at runtime.
	// The receiver of an earlier load is dropped first, so only one stays registered.
	unregisterTimeTick();
	timeTickFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
	timeTickReceiver = new TimeTickReceiver(this);
	try {
		registerReceiver(timeTickReceiver, timeTickFilter);
	} catch (Exception e) {
		
	} 
}

/**
 * Inflates the larger area into titleContainer and keeps its content layout as shortcutContainer,
 * which bindShortcutWidget fills; its delete button shows the restore icon.
 */
public void addShortcutArea() {
	LayoutInflater inflater = getLayoutInflater();
	  View appWidgetView = inflater.inflate(R.layout.part_widget_areabig, titleContainer, false);
	  RelativeLayout realContent = (RelativeLayout) appWidgetView.findViewById(R.id.widgetAreaRealContent);
	  final ImageView deleteButton = (ImageView) appWidgetView.findViewById(R.id.widgetAreaDelete);
	  final ImageView editButton = (ImageView) appWidgetView.findViewById(R.id.widgetAreaEdit);
	  shortcutContainer = realContent;
	  deleteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_widget_restore));
	  
	  editButton.setOnClickListener(new EditShortcutListener(this));
	  deleteButton.setOnClickListener(new DeleteShortcutListener(this));
	  titleContainer.addView(appWidgetView);
}

/**
 * Reloads the installed providers, sorted by ProviderLabelComparator, and fills providerIcons and
 * providerLabels in that order so a picker position matches the same index in providers. On the
 * first call providers is null, so clear throws and the exception is ignored.
 */
@SuppressLint("NewApi")
public void loadProviders() {
	providerLabels = new ArrayList();
	providerIcons = new ArrayList();
	try {
		providers.clear();
	} catch (Exception e) {}
	
	providers =	appWidgetManager.getInstalledProviders();
	providerComparator = new ProviderLabelComparator(this);
	Collections.sort(providers,providerComparator);
	 
	 for (AppWidgetProviderInfo info : (List<AppWidgetProviderInfo>) providers) 
        {
	        
                try {
	                 Log.d("com.attentive.lockscreen","Name-" + info.previewImage);
	                 // previewImage is a drawable resource id, and it is 0 when the provider
	                 // declares none.
	                 providerIcons.add(info.previewImage);
	                 providerLabels.add(info.label);


	             } catch (Exception e) {
	             }


        }
}

//Picker

public void showWidgetPicker() {
	// Shows a grid of the provider labels and previews in place of the slots, titles and bottom
	// bar until onBackPressed reverses it; loadProviders must have filled the lists first.
	Log.v("com.attentive.lockscreen","PreSetup Adapter, size:" + providerLabels.size());
	pickerAdapter = new WidgetPickerAdapter(this,providerLabels,providerIcons);
	
	widgetGrid = (GridView) findViewById(R.id.gridView1);
	widgetGrid.setAdapter(pickerAdapter);
	widgetGrid.setVisibility(View.VISIBLE);
	widgetContent.setVisibility(View.GONE);
	titleContainer.setVisibility(View.GONE);
	bottomBar.setVisibility(View.GONE);
	pickerShown = 1;
	widgetGrid.setOnItemClickListener(new WidgetPickListener(this));
	
}


}
