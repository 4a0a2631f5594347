/*
 * Starts the app through ActivityHelper, the entry point, and checks that the first launch goes
 * only to SetupLicense with the extra "Error" set to "561". It then builds that license screen
 * from the same intent, draws its whole window into a bitmap under native graphics, and writes the
 * result as a PNG.
 */
package com.dratador.knock.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: launches the app as the launcher does and pictures its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launchIsRefusedOnceAndShowsTheLicenceScreen() throws Exception {
		// setup() runs create, start and resume, so any redirect made during start-up is already
		// queued.
		ActivityHelper launcher = Robolectric.buildActivity(ActivityHelper.class).setup().get();

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SetupLicense.class.getName(), next.getComponent().getClassName());
		assertEquals("561", next.getStringExtra("Error"));
		// getNextStartedActivity removes entries from a queue, so null here means the license
		// screen was the only launch.
		assertNull("a refusal opens nothing past the check", shadowOf(launcher).getNextStartedActivity());

		Activity screen = Robolectric.buildActivity(SetupLicense.class, next).setup().get();
		View root = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's measured size after setup, so it matches the laid-out
		// window.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The relative path resolves against the working directory, and the target folder must
		// already exist there.
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started screen: " + screen.getClass().getSimpleName()
				+ " (picture: target/start-screen.png)");
	}
}
