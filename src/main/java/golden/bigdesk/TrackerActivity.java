package golden.bigdesk;

import android.app.Activity;

/**
 * 各界面的基类。
 */
public class TrackerActivity extends Activity {
}
