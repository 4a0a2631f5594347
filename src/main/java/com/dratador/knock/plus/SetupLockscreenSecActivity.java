/*
 * Asks for a PIN in one of three modes read from the "attentive_changepinmode" setting, and the
 * mode chooses the title and OK-button text. onCreate runs loadPreferences before bindViews
 * because bindViews reads pinMode. bindViews attaches a PinTextWatcher, and setupListeners wires
 * the OK and cancel buttons; each is given this activity. Each onResume schedules a
 * ShowKeyboardTask 200 milliseconds later on a new Timer, which onPause cancels.
 */
package com.dratador.knock.plus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

public class SetupLockscreenSecActivity extends Activity {
	
	EditText pinInput;
	TextView okText;
	TextView titleText;
	RelativeLayout okButton;
	RelativeLayout cancelButton;
	int attemptCount = 0;
	int unusedFlag = 0;
	int pinMode = 0; // 0 - Enter saved pin, 1 - Enter new PIN, 2 - Change existing PIN
	/**
	 * The stored PIN, or "" when none is saved.
	 */
	String savedPin;
	String enteredPin = "";
	SharedPreferences prefs;
	Timer keyboardTimer;
	
	public void setupActionBar() {

		// Set up action bar
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources()
						.getColor(android.R.color.transparent)));
		getActionBar().setTitle(
				getResources().getString(R.string.lockscreen_item_secmode));

	}

	/**
	 * Must run after setContentView and loadPreferences. The password transformation shows the
	 * typed characters as dots. A pinMode other than 0, 1 or 2 leaves the layout's own texts. The
	 * keyboard is requested here right away, and again by the task onResume schedules.
	 */
	public void bindViews() {

		pinInput = (EditText) findViewById(R.id.pinCodeText);
		okText = (TextView) findViewById(R.id.dialogYesText);
		titleText = (TextView) findViewById(R.id.titleText);
		okButton = (RelativeLayout) findViewById(R.id.dialogButtonOK);
		cancelButton = (RelativeLayout) findViewById(R.id.dialogButtonCANCEL);
		
		pinInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		
		// Set change mode
		if (pinMode == 1) {
			okText.setText(getResources().getString(
			R.string.setup_lockscreen_fragment_secmode_pinsetup_continue));
			titleText
			.setText(getResources().getString(
			R.string.setup_lockscreen_fragment_secmode_pinsetup_setpin));
		
		} else if (pinMode == 0) {
			okText.setText("OK");
			titleText
			.setText(getResources().getString(
			R.string.setup_lockscreen_fragment_secmode_pinsetup_enterpin));			
		
		} else if (pinMode == 2) {
			okText.setText(getResources().getString(
			R.string.setup_lockscreen_fragment_secmode_pinsetup_save));
			titleText
			.setText(getResources().getString(
			R.string.setup_lockscreen_fragment_secmode_pinsetup_enterpin));			
		}

		// Raise the keyboard for the PIN field
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(pinInput, 0);
		
		PinTextWatcher pinWatcher = new PinTextWatcher(this);
		pinInput.addTextChangedListener(pinWatcher);

	}

	public void loadPreferences() {

		// Load preferences and settings
		prefs = getSharedPreferences("attentivePrefs", MODE_PRIVATE);
		pinMode = prefs.getInt("attentive_changepinmode", 0);
		savedPin = prefs.getString("attentive_secmode_pin", "");
		
	}

	public void setupListeners() {

		// Set listeners
		cancelButton.setOnClickListener(new FinishClickListener(this));
		okButton.setOnClickListener(new PinOkClickListener(this));

	}

	/**
	 * The current title is read before it is replaced, so the PinErrorCountDownTimer, with an 800
	 * ms length and an 800 ms tick, receives the text that was showing before the red error title.
	 */
	public void showPinError() {

		// Show error message indicating incorrect PIN
		String oldContent = titleText.getText().toString();
		titleText.setBackgroundColor(Color.parseColor("#FF7979"));
		titleText.setText(getResources().getString(
				R.string.setup_lockscreen_fragment_secmode_pinsetup_error));

		PinErrorCountDownTimer errorTimer = new PinErrorCountDownTimer(this, 800, 800,
				oldContent);

		errorTimer.start();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_lockscreen_pin);
		
		// Load preferences
		loadPreferences();
		
		// Bind views
		bindViews();
		
		// Set up action bar
		setupActionBar();
		
		// Setup listeners
		setupListeners();
		
	}
		
	/**
	 * Only Home is handled, which finishes the screen; true is returned for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
		
	}
	
	@Override
	public void onResume() {
		
		super.onResume();

		// java.util.Timer runs the task on its own thread, not the UI thread. Each resume creates
		// a new Timer, and onPause ends it.
		ShowKeyboardTask showKeyboard = new ShowKeyboardTask(this);
		
		// Run the task after a short delay
		keyboardTimer = new Timer();
		keyboardTimer.schedule(showKeyboard, 200);
		
	}	

	@Override
	public void onPause() {
		super.onPause();
		// Relies on the Timer created in onResume; cancelling discards the keyboard task if it
		// hasn't run yet.
		keyboardTimer.cancel();
	}
	
}
