/*
 * Robolectric tests of the MyLuncher home screen, plus helpers that SelectAppTest and Start reuse.
 * install registers a launcher activity with the shadow package manager, store writes a row
 * through DBHelper, and labels reads the cell titles after running the main looper's queued work.
 * The tests check the clock text, that its Timer thread ends on destroy, that the grid shows Dial
 * plus the stored apps, that tapping a cell starts its app, and that Button1 opens selectapp.
 */
package golden.bigdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyLuncherTest {
	/**
	 * This package exists only in the shadow package manager, and only after install has run.
	 */
	static final ComponentName MADE_UP = new ComponentName("com.example.notes", "com.example.notes.NotesActivity");

	/** Installs a launcher activity labelled "Notes" for a made-up package. */
	static void installMadeUpApp() throws Exception {
		install(MADE_UP, "Notes");
	}

	/**
	 * addActivityIfNotPresent keeps any entry already there, so installing one component twice
	 * just sets its label again. The MAIN and LAUNCHER filter is what makes the activity match
	 * launcher queries.
	 */
	static void install(ComponentName app, String label) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(app).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/** The labels the list or grid shows, in order. */
	static List<String> labels(AdapterView<?> list) {
		// Idling first runs work posted to the main looper, such as adapter updates, so the
		// children read below are current. Only children the view has laid out are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			labels.add(((TextView) list.getChildAt(i).findViewById(R.id.app_title)).getText().toString());
		return labels;
	}

	/**
	 * Only pkgname and appname are written; the other columns stay null. Each call opens its own
	 * helper on the application context, so the row goes into the same bigdesk.db that the
	 * activities read.
	 */
	static void store(ComponentName app) {
		ContentValues values = new ContentValues();
		values.put("pkgname", app.getPackageName());
		values.put("appname", app.getClassName());
		new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("ACTAPP", null, values);
	}

	@Test
	public void clockShowsTheTimeAsHoursAndMinutes() {
		TimeZone zone = TimeZone.getDefault();
		// UTC is forced so the fixed instant formats the same on any host. The finally block
		// restores the old zone so later tests keep theirs.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// 2026-12-16 09:05:30 UTC
			SystemClock.setCurrentTimeMillis(1797411930000L);
			MyLuncher home = Robolectric.setupActivity(MyLuncher.class);
			// The clock shows hours zero-padded and drops the seconds.
			assertEquals("09:05", ((TextView) home.findViewById(R.id.textView1)).getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void clockStopsWhenTheHomeScreenIsDestroyed() throws Exception {
		// Threads that were alive before setup are recorded, so that only a new java.util.Timer
		// thread, whose default name starts with "Timer-", is counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MyLuncher> home = Robolectric.buildActivity(MyLuncher.class).setup();
		List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).toList();
		assertEquals(1, timers.size());
		home.destroy();
		// Waits up to two seconds for the timer thread to end after destroy, then checks that it
		// has.
		timers.get(0).join(2000);
		assertFalse(timers.get(0).isAlive());
	}

	@Test
	public void gridShowsTheDialPadAndTheStoredApps() throws Exception {
		installMadeUpApp();
		MyLuncher home = Robolectric.setupActivity(MyLuncher.class);
		// With Notes installed but no row stored, only the Dial cell appears.
		assertEquals(Arrays.asList("Dial"), labels(home.findViewById(R.id.apps_list)));

		store(MADE_UP);
		// A new activity is set up so its grid is built after the insert. The labels are sorted
		// because cell order is not what this test checks.
		home = Robolectric.setupActivity(MyLuncher.class);
		List<String> shown = labels(home.findViewById(R.id.apps_list));
		shown.sort(null);
		assertEquals(Arrays.asList("Dial", "Notes"), shown);
	}

	@Test
	public void tapOnACellStartsThatApp() throws Exception {
		installMadeUpApp();
		store(MADE_UP);
		MyLuncher home = Robolectric.setupActivity(MyLuncher.class);
		AdapterView<?> grid = home.findViewById(R.id.apps_list);
		// The position is found by label, not assumed, and is passed as both the position and the
		// id.
		int position = labels(grid).indexOf("Notes");
		grid.performItemClick(grid.getChildAt(position), position, position);
		assertEquals(MADE_UP, shadowOf(home).getNextStartedActivity().getComponent());
	}

	@Test
	public void buttonOpensTheAppPicker() {
		MyLuncher home = Robolectric.setupActivity(MyLuncher.class);
		home.findViewById(R.id.Button1).performClick();
		assertEquals(selectapp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
