/*
 * Robolectric tests that press DialActivity's key images, its number text and its OK button. They
 * check the digits shown in textView1, the tones recorded by ShadowToneGenerator, and the call
 * intent the activity starts. Each test gets its activity from the field initializer, so every
 * test starts with an empty number and no recorded tones.
 */
package golden.bigdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so this runs once per test. setupActivity
	 * takes the activity through create, start and resume before any view is clicked.
	 */
	private final DialActivity dial = Robolectric.setupActivity(DialActivity.class);

	private String number() {
		return ((TextView) dial.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void keysAppendTheirSignAndPlayTheirTone() {
		// Keys follow keypad order: 1 to 9, then *, 0 and #. The tones array below and the
		// expected string "123456789*0#" use the same order.
		int[] keys = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
				R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10,
				R.id.imageView11, R.id.imageView12 };
		int[] tones = { ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_3,
				ToneGenerator.TONE_DTMF_4, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_6,
				ToneGenerator.TONE_DTMF_7, ToneGenerator.TONE_DTMF_8, ToneGenerator.TONE_DTMF_9,
				ToneGenerator.TONE_DTMF_S, ToneGenerator.TONE_DTMF_0, ToneGenerator.TONE_DTMF_P };
		List<Integer> expected = new ArrayList<Integer>();
		for (int i = 0; i < keys.length; i++) {
			dial.findViewById(keys[i]).performClick();
			// Each press is expected to record TONE_PROP_NACK first and then the key's DTMF tone,
			// so twelve presses give 24 entries that alternate.
			expected.add(ToneGenerator.TONE_PROP_NACK);
			expected.add(tones[i]);
		}
		assertEquals("123456789*0#", number());
		List<Integer> played = new ArrayList<Integer>();
		for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones())
			played.add(tone.type());
		assertEquals(expected, played);
	}

	@Test
	public void noToneInSilentModeOrWithDialingTonesOff() {
		AudioManager audio = (AudioManager) dial.getSystemService(Context.AUDIO_SERVICE);
		// Silent ringer mode should mute the press on the first activity.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		dial.findViewById(R.id.imageView1).performClick();
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// The setting is written before a second activity is set up, and the ringer is already
		// back to normal, so only the setting can mute that activity's press.
		Settings.System.putInt(dial.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 0);
		ActivityController<DialActivity> quiet = Robolectric.buildActivity(DialActivity.class).setup();
		quiet.get().findViewById(R.id.imageView2).performClick();
		// Both presses still add their digit; only the sound is left out.
		assertEquals("2", ((TextView) quiet.get().findViewById(R.id.textView1)).getText().toString());
		assertEquals("1", number());
		// An empty list means neither press recorded a NACK or a DTMF tone.
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
	}

	@Test
	public void tapOnTheNumberDeletesTheLastDigit() {
		dial.findViewById(R.id.imageView1).performClick();
		dial.findViewById(R.id.imageView2).performClick();
		// Each tap on the number removes its last character, so "12" becomes "1". The third tap,
		// on an already empty number, leaves it empty and does not fail.
		dial.findViewById(R.id.textView1).performClick();
		assertEquals("1", number());
		dial.findViewById(R.id.textView1).performClick();
		dial.findViewById(R.id.textView1).performClick();
		assertEquals("", number());
	}

	@Test
	public void okCallsTheNumberTyped() {
		dial.findViewById(R.id.imageView4).performClick();
		dial.findViewById(R.id.imageView12).performClick();
		// Keys 4 and # give "4#". OK starts ACTION_CALL with the digits as typed after "tel:",
		// with # included.
		dial.findViewById(R.id.ButtonOK).performClick();
		Intent call = shadowOf(dial).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:4#"), call.getData());
	}
}
