/*
 * Follows the app's launch path using Robolectric shadows, which record started activities,
 * services and broadcasts instead of running them. The path covers: the launcher `ActivityHelper`
 * when a conflicting package is installed, the licence screen shown with an error code, the
 * first-start slideshow and tour, and the tour's end on the main screen. That last step also
 * stores `attentive_show_tut` as 0, so a second launch in the same test skips the first-start
 * screen. State such as preferences lives for one test only, as Robolectric resets the application
 * between tests.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void conflictingAppGetsTheConflictDialogAndNoCheck() {
		// Registers a launcher activity for package com.attentive, so a query for that package's
		// launch intent resolves; this is the conflicting app the test sets up.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.attentive");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.attentive";
		info.activityInfo.name = "com.attentive.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);

		// `setup()` runs `onCreate`, which already shows the dialog; no activity is started while
		// it is up.
		ActivityHelper launcher = Robolectric.buildActivity(ActivityHelper.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the positive button posts; the launcher is finishing
		// only after that.
		ShadowLooper.idleMainLooper();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void licenceScreenClosesServicesAndContactMailCarriesVersionAndDevice() {
		// The Error extra is "561", the decimal form of the stub checker's `NOT_LICENSED` value
		// 0x0231.
		SetupLicense screen = Robolectric.buildActivity(SetupLicense.class,
				new Intent(app, SetupLicense.class).putExtra("Error", "561")).setup().get();
		// `findFirst().get()` throws if no serviceCloser broadcast was sent. The close extra is
		// the string "true", not a boolean.
		Intent closer = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "serviceCloser".equals(i.getAction())).findFirst().get();
		assertEquals("true", closer.getStringExtra("close"));
		// The default -1 makes this pass only if the screen stored 0 under lAccess.
		assertEquals(0, AppSettings.prefs(app).getInt("lAccess", -1));

		screen.findViewById(R.id.contactLicense).performClick();
		// The contact button starts a chooser; its wrapped intent's text carries the version and
		// `getDeviceName()`, and the test expects version 1.0.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("App-Version: 1.0 // Device: " + screen.getDeviceName()));
	}

	@Test
	public void firstStartRunsTheSlideshowAndStartTourOpensTheTour() {
		FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		// `onCreate` stops the watchdog service, and it is the first service stopped.
		assertEquals(LockscreenServiceWatchdog.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		ImageView next = first.findViewById(R.id.nextImg);
		ImageView front = first.findViewById(R.id.currentImg);
		// Each slide comes in behind the front image, which takes it once it has faded out.
		for (int slide : new int[] { R.drawable.img_scrn_1, R.drawable.img_scrn_2, R.drawable.img_scrn_3 }) {
			// Each step moves the looper clock 3400 ms and runs what is due. Both images then show
			// that slide, so one slide change fits in 3400 ms. `getCreatedFromResId` names the
			// resource each drawable was loaded from.
			ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
			assertEquals(slide, shadowOf(next.getDrawable()).getCreatedFromResId());
			assertEquals(slide, shadowOf(front.getDrawable()).getCreatedFromResId());
		}

		first.findViewById(R.id.startTour).performClick();
		Intent tour = shadowOf(first).getNextStartedActivity();
		assertEquals(FragmentTabsKnockNew.class.getName(), tour.getComponent().getClassName());
		// Start Tour both starts the tour and finishes the first-start screen.
		assertTrue(first.isFinishing());

		// Built from the started intent, so the tour gets the same extras it would at runtime.
		FragmentTabsKnockNew tabs = Robolectric.buildActivity(FragmentTabsKnockNew.class, tour).setup().get();
		ViewPager pager = tabs.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// Selecting pages 1 and 2 starts an animation on a view of that page; a non-null
		// `getAnimation` shows one was set.
		assertNotNull(tabs.findViewById(R.id.splashHelp1).getAnimation());
		pager.setCurrentItem(2);
		assertNotNull(tabs.findViewById(R.id.textViewKnockHi).getAnimation());
	}

	/** Past the check a launch goes through restoreOrLaunchNext, as LicenseCallback.allow calls it. */
	@Test
	public void theTourEndsOnTheMainScreenAndLaterLaunchesGoStraightThere() {
		// Built without `setup()`, so none of the launcher's lifecycle methods run, and
		// `restoreOrLaunchNext` is called directly.
		ActivityHelper launcher = Robolectric.buildActivity(ActivityHelper.class).get();
		launcher.restoreOrLaunchNext();
		Intent first = shadowOf(launcher).getNextStartedActivity();
		// With fresh preferences the first launch goes to `FirstStartActivity`.
		assertEquals(FirstStartActivity.class.getName(), first.getComponent().getClassName());
		FirstStartActivity start = Robolectric.buildActivity(FirstStartActivity.class, first).setup().get();
		start.findViewById(R.id.startTour).performClick();
		FragmentTabsKnockNew tabs = Robolectric.buildActivity(FragmentTabsKnockNew.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
		// `getNextStartedService` removes each entry, so this empties the queue; the check below
		// then sees only the service started by tourDone.
		while (shadowOf(app).getNextStartedService() != null) { }

		tabs.findViewById(R.id.tourDone).performClick();
		ShadowLooper.idleMainLooper();
		// tourDone opens `SetupMainActivity`, closes the tour, stores `attentive_show_tut` as 0
		// (the default -1 proves it was written) and starts the watchdog.
		assertEquals(SetupMainActivity.class.getName(),
				shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tabs.isFinishing());
		assertEquals(0, AppSettings.prefs(app).getInt("attentive_show_tut", -1));
		assertEquals(LockscreenServiceWatchdog.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		ActivityHelper again = Robolectric.buildActivity(ActivityHelper.class).get();
		again.restoreOrLaunchNext();
		// Preferences persist within the test, so the second launcher reads `attentive_show_tut` 0
		// and skips `FirstStartActivity`.
		assertEquals(SetupMainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
