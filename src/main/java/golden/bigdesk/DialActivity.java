/*
 * Shows a twelve-key dial pad that builds a number string, echoes it in an edit field and places a
 * phone call with it. Each key click appends a digit or symbol to inputnum, copies it to the
 * field, moves the cursor to the end and plays the matching DTMF tone. Tapping the field deletes
 * the last character. Tones go through one ToneGenerator that onResume creates and onPause
 * releases, guarded by mToneGeneratorLock. playTone and stopTone do nothing when that generator is
 * missing or the system dial-tone setting is off.
 */
package golden.bigdesk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class DialActivity extends TrackerActivity implements View.OnClickListener{
	private EditText num;
	/**
	 * The digits typed so far; it is the single source of the number, and the edit field is
	 * rewritten from it after each change.
	 */
	private String inputnum="";
	private static final String TAG = DialActivity.class.getSimpleName();

    /**
     * ToneGenerator volume on its 0 to 100 scale.
     */
    private static final int TONE_RELATIVE_VOLUME = 80;
    private static final int DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_DTMF;
    private static final int TONE_LENGTH_INFINITE = -1;
    private static final int TONE_LENGTH_MS = 150;

    private Context mContext;

    private ToneGenerator mToneGenerator;
    private final Object mToneGeneratorLock = new Object();
    /**
     * Refreshed from the system setting in each onResume; while false, playTone and stopTone
     * return at once.
     */
    private boolean mDTMFToneEnabled;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dial);
		num=findViewById(R.id.textView1);
		initOnClickListener();
		
		// Keeps the soft keyboard from being tied to this window, so the number field is filled
		// only from the on-screen keys.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	void initOnClickListener(){
        final int[] my_ids = { R.id.imageView1, R.id.imageView2, R.id.imageView3,
                            R.id.imageView4, R.id.imageView5, R.id.imageView6,
                            R.id.imageView7, R.id.imageView8, R.id.imageView9,
                            R.id.imageView10, R.id.imageView11, R.id.imageView12 };
        Button Btcall=findViewById(R.id.ButtonOK);
				Btcall.setOnClickListener(this);
		num.setOnClickListener(this);

        // Add all my buttons
        for (int i = 0; i < my_ids.length; i++) {
        	Button b = findViewById(my_ids[i]);
            // Skips any id that has no view in the current layout instead of failing on a null.
            if (b!=null){
            	b.setOnClickListener(this);
            }
    	}
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Starts the NACK tone on every click; each branch below, default included, calls stopTone
		// first, which cuts it off before the key's own tone starts.
		handleDialButtonClickWithEmptyDigits();
		int len;
		switch(id) {
		case R.id.textView1:
			stopTone();
			len = inputnum.length();
			// Backspace: with "123" the substring keeps indexes 0 to 1 and gives "12"; an empty
			// number is left as is.
			if (len != 0)
			{
				inputnum=inputnum.substring(0,len-1);
				num.setText(inputnum);
				num.setSelection(num.length());
			}
			break;
		case R.id.imageView1:
			stopTone();
			inputnum=inputnum + "1";
			num.setText(inputnum);
			// Puts the cursor after the newly appended digit.
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_1, TONE_LENGTH_MS);
			break;
		case R.id.imageView2:
			stopTone();
			inputnum=inputnum + "2";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_2, TONE_LENGTH_MS);
			break;
		case R.id.imageView3:
			stopTone();
			inputnum=inputnum + "3";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_3, TONE_LENGTH_MS);
			break;
		case R.id.imageView4:
			stopTone();
			inputnum=inputnum + "4";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_4, TONE_LENGTH_MS);
			break;
		case R.id.imageView5:
			stopTone();
			inputnum=inputnum + "5";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_5, TONE_LENGTH_MS);
			break;
		case R.id.imageView6:
			stopTone();
			inputnum=inputnum + "6";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_6, TONE_LENGTH_MS);
			break;
		case R.id.imageView7:
			stopTone();
			inputnum=inputnum + "7";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_7, TONE_LENGTH_MS);
			break;
		case R.id.imageView8:
			stopTone();
			inputnum=inputnum + "8";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_8, TONE_LENGTH_MS);
			break;
		case R.id.imageView9:
			stopTone();
			inputnum=inputnum + "9";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_9, TONE_LENGTH_MS);
			break;
		case R.id.imageView10:
			stopTone();
			inputnum=inputnum + "*";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_S, TONE_LENGTH_MS);
			break;
		case R.id.imageView11:
			stopTone();
			inputnum=inputnum + "0";
			num.setText(inputnum);
			num.setSelection(num.length());
			playTone(ToneGenerator.TONE_DTMF_0, TONE_LENGTH_MS);
			break;
		case R.id.imageView12:
			stopTone();
			inputnum=inputnum + "#";
			num.setText(inputnum);
			num.setSelection(num.length());
			// TONE_DTMF_P is the pound tone, matching the "#" key.
			playTone(ToneGenerator.TONE_DTMF_P, TONE_LENGTH_MS);
			break;
		case R.id.ButtonOK:
			stopTone();
			playTone(ToneGenerator.TONE_PROP_BEEP, TONE_LENGTH_MS);
			Uri uri = Uri.parse("tel:"+inputnum);  
			// ACTION_CALL dials at once instead of opening a dialer and needs the CALL_PHONE
			// permission; the uri is "tel:" followed by the digits as typed, e.g. "tel:123".
			Intent i = new Intent(Intent.ACTION_CALL, uri);  
			startActivity(i);
			break;
		default:
			stopTone();
		}
	}
    private void playTone(int tone, int durationMs) {
        // if local tone playback is disabled, just return.
        if (!mDTMFToneEnabled) {
            return;
        }

        // Also do nothing if the phone is in silent mode.
        AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Both silent and vibrate ringer modes count as silent here, so no key tone sounds in
        // either.
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
            || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }

        // The lock keeps these checks and the tone call from running while onResume or onPause
        // replace or release the generator.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                Log.w(TAG, "playTone: mToneGenerator == null, tone: " + tone);
                return;
            }

            // Start the new tone (will stop any playing tone)
            mToneGenerator.startTone(tone, durationMs);
        }
    }

    /**
     * Stop the tone if it is played.
     */
    private void stopTone() {
        // if local tone playback is disabled, just return.
        if (!mDTMFToneEnabled) {
            return;
        }
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                Log.w(TAG, "stopTone: mToneGenerator == null");
                return;
            }
            mToneGenerator.stopTone();
        }
    }
    /**
     * Plays with the fixed 150 ms length; used for the NACK tone.
     */
    private void playTone(int tone) {
        playTone(tone, TONE_LENGTH_MS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // retrieve the DTMF tone play back setting.
        mDTMFToneEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;

        stopTone();

        synchronized (mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    // Creation can throw a RuntimeException; the generator then stays null and
                    // tones are skipped until the next onResume.
                    mToneGenerator = new ToneGenerator(DIAL_TONE_STREAM_TYPE, TONE_RELATIVE_VOLUME);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Exception caught while creating local tone generator: " + e);
                    mToneGenerator = null;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTone();

        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                // Releasing in onPause frees the audio resource while the screen is hidden;
                // onResume builds a new one.
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
    }
    private void handleDialButtonClickWithEmptyDigits() {
        playTone(ToneGenerator.TONE_PROP_NACK);
    }
}
