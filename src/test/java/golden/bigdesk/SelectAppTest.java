/*
 * Robolectric tests of the selectapp picker, which lists launcher activities with checkboxes and
 * keeps the ACTAPP table matched to the ticks. Helpers from MyLuncherTest install a made-up app
 * and store rows. rows reads the four columns the picker writes, and homeGrid moves the lifecycle
 * from the picker back to home so the grid can be checked after home resumes.
 */
package golden.bigdesk;

import static golden.bigdesk.MyLuncherTest.MADE_UP;
import static golden.bigdesk.MyLuncherTest.install;
import static golden.bigdesk.MyLuncherTest.installMadeUpApp;
import static golden.bigdesk.MyLuncherTest.labels;
import static golden.bigdesk.MyLuncherTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectAppTest {
	private static CheckBox box(ListView list, int position) {
		return list.getChildAt(position).findViewById(R.id.checkBox1);
	}

	/**
	 * The position also serves as the item id.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/**
	 * Reads every row, but only the columns the picker fills. Callers close the cursor with
	 * try-with-resources.
	 */
	private static Cursor rows() {
		return new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().query("ACTAPP",
				new String[] { "pkgname", "appname", "applabel", "selapp" }, null, null, null, null, null);
	}

	/** Goes back from the picker to the home screen and reads its grid. */
	private static List<String> homeGrid(ActivityController<MyLuncher> home, ActivityController<selectapp> picker) {
		// The picker pauses before home resumes, as when one activity returns to another. Home is
		// paused again afterwards so that a later step can resume the picker.
		picker.pause();
		home.resume();
		List<String> shown = labels(home.get().findViewById(R.id.apps_list));
		home.pause();
		shown.sort(null);
		return shown;
	}

	@Test
	public void listsEveryLauncherActivityTickedWhenStored() throws Exception {
		installMadeUpApp();
		store(MADE_UP);
		ListView list = Robolectric.setupActivity(selectapp.class).findViewById(R.id.apps_list2);
		List<String> shown = labels(list);
		// Three entries are expected, Notes among them. Sorting makes the check independent of
		// list order.
		assertEquals(Arrays.asList("BigDesk", "Dial", "Notes"), shown.stream().sorted().toList());
		for (int i = 0; i < shown.size(); i++)
			assertEquals(shown.get(i), shown.get(i).equals("Notes"), box(list, i).isChecked());
	}

	@Test
	public void tapsTickAndUntickAndTheHomeGridFollows() throws Exception {
		installMadeUpApp();
		ActivityController<MyLuncher> home = Robolectric.buildActivity(MyLuncher.class).setup();
		// Home is paused before the picker is set up, the same order as when one activity opens
		// another.
		home.pause();
		ActivityController<selectapp> picker = Robolectric.buildActivity(selectapp.class).setup();
		ListView list = picker.get().findViewById(R.id.apps_list2);
		int notes = labels(list).indexOf("Notes");

		tap(list, notes);
		assertTrue(box(list, notes).isChecked());
		try (Cursor cursor = rows()) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			// One tap writes one row holding the package, the class, the label, and selapp stored
			// as the text "true".
			assertEquals(Arrays.asList(MADE_UP.getPackageName(), MADE_UP.getClassName(), "Notes", "true"),
					Arrays.asList(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
		}
		assertEquals(Arrays.asList("Dial", "Notes"), homeGrid(home, picker));

		// homeGrid left the picker paused, so it is resumed before the second tap.
		picker.resume();
		tap(list, notes);
		assertFalse(box(list, notes).isChecked());
		try (Cursor cursor = rows()) {
			// Unticking deletes the row instead of storing "false" in selapp.
			assertEquals(0, cursor.getCount());
		}
		assertEquals(Arrays.asList("Dial"), homeGrid(home, picker));
	}

	@Test
	public void untickingOneActivityKeepsTheOtherOfItsPackage() throws Exception {
		installMadeUpApp();
		// Both components share one package, so the picker has to match the class name as well as
		// the package when it deletes.
		ComponentName lists = new ComponentName(MADE_UP.getPackageName(), "com.example.notes.ListsActivity");
		install(lists, "Lists");
		store(MADE_UP);
		store(lists);
		ListView list = Robolectric.setupActivity(selectapp.class).findViewById(R.id.apps_list2);
		tap(list, labels(list).indexOf("Notes"));
		try (Cursor cursor = rows()) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			// The row left is the Lists one, identified by the class name stored in appname.
			assertEquals(lists.getClassName(), cursor.getString(1));
		}
	}

	@Test
	public void okClosesThePicker() {
		selectapp picker = Robolectric.setupActivity(selectapp.class);
		picker.findViewById(R.id.buttonOK22).performClick();
		// Pressing OK should finish the picker.
		assertTrue(picker.isFinishing());
	}
}
