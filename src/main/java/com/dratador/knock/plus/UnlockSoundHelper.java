/*
 * Plays one short ToneGenerator tone for a given scheme and sound type. It reads the stored scheme
 * when the caller passes -1337.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the lock and unlock sounds of a sound scheme with the platform's tones.
 */
public class UnlockSoundHelper {

	/** Tones by scheme (0 silent, 1 classic, 2 soft, 3 digital) and type (0 preview, 1 lock, 2 unlock). */
	private static final int[][] TONES = {
			{},
			{ ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_NACK, ToneGenerator.TONE_PROP_ACK },
			{ ToneGenerator.TONE_PROP_BEEP, ToneGenerator.TONE_PROP_PROMPT, ToneGenerator.TONE_PROP_BEEP },
			{ ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_9 } };

	/** Scheme -1337 stands for the stored "attentive_soundscheme". */
	public static void play(int type, Context context, int scheme) {
		if (scheme == -1337) {
			scheme = AppSettings.prefs(context).getInt("attentive_soundscheme", 0);
		}
		// Scheme 0 has no tones, and a scheme outside the table is ignored, so both play nothing;
		// type must be 0, 1 or 2.
		if (scheme > 0 && scheme < TONES.length) {
			// Volume 80 on the 0 to 100 scale of ToneGenerator, played on the system stream.
			final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
			tone.startTone(TONES[scheme][type], 150);
			// The release is posted to the main looper 300 ms later, so the generator is freed
			// only after the 150 ms tone has played.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					tone.release();
				}
			}, 300);
		}
	}
}
