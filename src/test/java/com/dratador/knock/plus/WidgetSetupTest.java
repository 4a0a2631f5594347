/*
 * Drives the widget setup screen. It installs two fake providers, tells the widget host which id
 * to allocate next, and then exercises the add, picker, bind-permission and delete paths. Each
 * test checks the slots in `widgetContent` and the `attentive_widget_N_id` preferences. Slot n is
 * stored under key n+1, so slot 1 maps to `attentive_widget_2_id`. Slot 0 shows a default clock
 * when no widget is stored for it. Deleting a widget moves later ids up one key and writes -1337
 * into the freed key.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetSetupTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's `AppWidgetManager`, set up fresh before each test.
	 */
	private ShadowAppWidgetManager widgets;

	private SharedPreferences prefs() {
		return app.getSharedPreferences("attentivePrefs", Context.MODE_PRIVATE);
	}

	/**
	 * The component lives in this app's package, and the label and `nonLocalizedLabel` both carry
	 * the name. The picker sorts by these names, so Agenda is position 0 and Weather position 1.
	 */
	private AppWidgetProviderInfo provider(String name) {
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(app, name);
		info.label = name;
		info.providerInfo = new ActivityInfo();
		info.providerInfo.packageName = app.getPackageName();
		info.providerInfo.name = name;
		info.providerInfo.nonLocalizedLabel = name;
		info.providerInfo.applicationInfo = app.getApplicationInfo();
		return info;
	}

	@Before
	public void installProviders() {
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgets.addInstalledProvider(provider("Weather"));
		widgets.addInstalledProvider(provider("Agenda"));
	}

	/** The widget screen; the host hands out nextId for the next widget. */
	private SetupLockscreenWidgetActivity open(int nextId) {
		// `appWidgetHost` exists once `create()` has run. The id to allocate is set on its shadow
		// there, before the rest of the lifecycle.
		ActivityController<SetupLockscreenWidgetActivity> c = Robolectric.buildActivity(SetupLockscreenWidgetActivity.class).create();
		((ShadowAppWidgetHost) Shadow.extract(c.get().appWidgetHost)).setAppWidgetIdToAllocate(nextId);
		// `postCreate(null)` means no saved state is restored.
		return c.start().postCreate(null).resume().visible().get();
	}

	private View slot(SetupLockscreenWidgetActivity a, int n) {
		// Slots are the children of `widgetContent` in order; slot 0 is the first.
		return a.widgetContent.getChildAt(n);
	}

	/** Picks the provider at a position of the picker grid (sorted by label). */
	private void pick(SetupLockscreenWidgetActivity a, int position) {
		a.findViewById(R.id.widgetAdd).performClick();
		GridView grid = (GridView) a.findViewById(R.id.gridView1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Checks the sort order before clicking, so the position passed below picks the expected
		// provider.
		assertEquals("Agenda", grid.getAdapter().getItem(0));
		// The clicked view is null and the position doubles as the item id.
		grid.performItemClick(null, position, position);
	}

	private int hostedId(View slot) {
		// The hosted `AppWidgetHostView` is the first child of the slot's `widgetAreaRealContent`;
		// the cast fails if the slot holds a clock instead.
		RelativeLayout content = (RelativeLayout) slot.findViewById(R.id.widgetAreaRealContent);
		return ((AppWidgetHostView) content.getChildAt(0)).getAppWidgetId();
	}

	@Test
	public void defaultClockShowsInSlotZeroAndTicks() {
		// With no stored ids there is exactly one slot, holding the clock, formatted as two
		// digits, colon, two digits.
		SetupLockscreenWidgetActivity a = open(5);
		assertEquals(1, a.widgetContent.getChildCount());
		TextView clock = (TextView) slot(a, 0).findViewById(R.id.textViewClock);
		assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));
		// The text is cleared so that a matching time afterwards can only come from the tick
		// receiver rewriting it.
		clock.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d"));

		// Each reload brings the clock back with one receiver for the ticks.
		a.loadWidgets();
		a.loadWidgets();
		// Two reloads leave exactly one `TIME_TICK` receiver in the whole application, so each
		// reload replaces the earlier receiver rather than adding one.
		assertEquals(1, shadowOf((Application) app).getRegisteredReceivers().stream()
				.filter(receiver -> receiver.getIntentFilter().hasAction(Intent.ACTION_TIME_TICK)).count());
	}

	@Test
	public void pickedWidgetIsAddedToNextSlot() {
		// With binding allowed the widget is bound at once, without a permission screen.
		widgets.setAllowedToBindAppWidgets(true);
		SetupLockscreenWidgetActivity a = open(7);
		pick(a, 1);
		// Position 1 is Weather. It lands in slot 1 under key 2 with the allocated id 7; the
		// default -1337 makes a missing key fail.
		assertEquals(7, prefs().getInt("attentive_widget_2_id", -1337));
		assertEquals(View.VISIBLE, a.widgetContent.getVisibility());
		assertEquals(2, a.widgetContent.getChildCount());
		assertEquals(7, hostedId(slot(a, 1)));
		assertEquals("Weather", AppWidgetManager.getInstance(app).getAppWidgetInfo(7).label);
	}

	@Test
	public void widgetIsAddedAfterBindPermissionIsGranted() {
		// With binding refused, picking asks for permission through an `ACTION_APPWIDGET_BIND`
		// activity started for result, carrying the allocated id 8.
		widgets.setAllowedToBindAppWidgets(false);
		SetupLockscreenWidgetActivity a = open(8);
		pick(a, 0);
		Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.getAction());
		assertEquals(8, ask.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		// `receiveResult` delivers `RESULT_OK` to the activity's result handler, which only then
		// stores and shows widget 8.
		shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent());
		assertEquals(8, prefs().getInt("attentive_widget_2_id", -1337));
		assertEquals(8, hostedId(slot(a, 1)));
	}

	@Test
	public void removedWidgetsLeaveTheirSlots() {
		// Ids 3, 4 and 6 are bound and stored under keys 1 to 3, so the screen opens with three
		// slots.
		widgets.bindAppWidgetId(3, new ComponentName(app, "Weather"));
		widgets.bindAppWidgetId(4, new ComponentName(app, "Agenda"));
		widgets.bindAppWidgetId(6, new ComponentName(app, "Agenda"));
		prefs().edit().putInt("attentive_widget_1_id", 3).putInt("attentive_widget_2_id", 4)
				.putInt("attentive_widget_3_id", 6).commit();
		SetupLockscreenWidgetActivity a = open(9);
		assertEquals(3, a.widgetContent.getChildCount());
		// A later slot: the next widget moves up.
		slot(a, 1).findViewById(R.id.widgetAreaDelete).performClick();
		assertEquals(6, prefs().getInt("attentive_widget_2_id", -1337));
		// The default here is 0, so the -1337 read back was actually written, not absent.
		assertEquals(-1337, prefs().getInt("attentive_widget_3_id", 0));
		assertEquals(2, a.widgetContent.getChildCount());
		assertEquals(6, hostedId(slot(a, 1)));
		// Slot 0: the default clock comes back.
		slot(a, 0).findViewById(R.id.widgetAreaDelete).performClick();
		// Deleting slot 0 writes -1337 under key 1 and shows the clock there, while widget 6 stays
		// in slot 1.
		assertEquals(-1337, prefs().getInt("attentive_widget_1_id", 0));
		assertTrue(slot(a, 0).findViewById(R.id.textViewClock) != null);
		assertEquals(6, hostedId(slot(a, 1)));
	}
}
