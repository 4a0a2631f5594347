/*
 * Shows the app's own log lines. onCreate calls readLog, which runs logcat once and collects its
 * output. It then shows either that text or a fixed empty-log message.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's log: the lines it has written under its own tags, as the system log still holds them.
 */
public class SetupNotificationsSecLogActivity extends Activity {
	TextView logText;

	public void setupActionBar() {
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getActionBar().setTitle(getResources().getString(R.string.general_item_log));
	}

	/** The log lines of the tags the app writes, oldest first; "" when there are none. */
	public String readLog() {
		StringBuilder sb = new StringBuilder();
		try {
			// -d dumps the buffer and exits, so the read loop ends; -v time puts the time before
			// each line; -s silences every tag except the two listed.
			Process process = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-v", "time",
					"-s", "com.attentive.beta", "com.attentive.lockscreen" });
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				// Separator lines that logcat prints between buffers are left out.
				if (line.startsWith("---------")) continue;
				sb.append(line).append("\n");
			}
			reader.close();
		} catch (IOException e) {
		}
		// If exec or reading throws, whatever was read so far is returned; that may be empty, and
		// then onCreate shows the empty-log message.
		return sb.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifications_log);
		setupActionBar();
		logText = (TextView) findViewById(R.id.logText);
		String log = readLog();
		logText.setText(log.length() == 0 ? getResources().getString(R.string.general_log_empty) : log);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
