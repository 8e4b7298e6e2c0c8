/*
 * Exercises the five actions of the title's edit button inside a category named Work that holds
 * Mail: editing its app list, adding and deleting a shortcut, renaming it and changing its icon.
 * The setup scans, stores Work directly in appDB, restarts the activity and taps the drawer's
 * second row to open it. Checks read appDB and shortcutDB through Device.query, and the list
 * through its rows. Categories keep members as "$entry$" strings, with activities in apps and
 * packages in packages.
 */
package com.priverel.app.organizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priverel.app.organizer.adapters.CheckboxAdapter;
import com.priverel.app.organizer.utils.CatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The title's edit button inside the category Work, which holds Mail. */
@RunWith(RobolectricTestRunner.class)
public class CategoryEditTest {

	/**
	 * The edit dialog's items in order. edit(int) asserts this exact array before picking one, so
	 * the index passed to edit refers to this list.
	 */
	private static final String[] ACTIONS = { "edit app list", "add shortcut", "delete shortcut", "rename", "change icon" };

	private ActivityController<AllInstalled> controller;
	private AllInstalled activity;

	@Before
	public void openWork() {
		Device.prepare();
		Device.scan();
		Device.category("Work", 3, "$com.example.mail.Activity0$", "$com.example.mail$");
		controller = Device.start();
		activity = controller.get();
		// Row 0 of the drawer is All Apps, so row 1 is Work, the only category.
		Device.tap((ListView) activity.findViewById(R.id.left_drawer), 1);
	}

	private void edit(int action) {
		activity.findViewById(R.id.setting).performClick();
		assertArrayEquals(ACTIONS, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		Device.pick(action);
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.list);
	}

	/** Adds the shortcut "Call Ann" from the provider Direct dial, as the user would. */
	private void addShortcut() {
		// Registers an activity that answers ACTION_CREATE_SHORTCUT, so the provider list offered
		// by "add shortcut" has it at index 0.
		ActivityInfo provider = new ActivityInfo();
		provider.packageName = "com.example.contacts";
		provider.name = "com.example.contacts.DirectDial";
		provider.nonLocalizedLabel = "Direct dial";
		ComponentName component = new ComponentName(provider.packageName, provider.name);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(provider);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(component, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

		edit(1);
		Device.pick(0);
		// Picking the provider starts it for a result. The test answers that request with the
		// extras a provider returns: the intent to run, the name and an 8x8 bitmap icon.
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, request.getAction());
		assertEquals(component, request.getComponent());
		Intent shortcut = new Intent()
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555")))
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann")
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shortcut);
		// Idles the main looper so that any work the result handler posts is done before the test
		// reads the database.
		Device.idle();
	}

	@Test
	public void editAppListChecksMembersAndStoresTheChecked() {
		edit(0);
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		CheckboxAdapter adapter = (CheckboxAdapter) choices.getAdapter();
		assertEquals("Atlas", adapter.getItem(0).name);
		assertFalse(adapter.getItem(0).checked);
		assertTrue(adapter.getItem(1).checked);
		// Clicking row 0 checks Atlas and clicking row 1 unchecks Mail, so after OK, Work holds
		// only the maps activity and package.
		adapter.getView(0, null, choices).performClick();
		adapter.getView(1, null, choices).performClick();
		Device.press(DialogInterface.BUTTON_POSITIVE);

		assertEquals("$com.example.maps.Activity0$,", Device.query("SELECT apps FROM appDB WHERE category = 'Work'"));
		assertEquals("$com.example.maps$,", Device.query("SELECT packages FROM appDB WHERE category = 'Work'"));
		assertEquals("Atlas,", Device.rows(list()));
	}

	@Test
	public void categoryWithAQuoteKeepsItsAppsAndShortcuts() {
		// The apostrophe is doubled in the SQL literals below, as SQL requires. Drawer row 1 is
		// this category because it sorts before Work. The category must keep its members through
		// an app-list edit, a shortcut add and a shortcut delete.
		Device.category("Ann's_Apps", 3, "$com.example.mail.Activity0$", "$com.example.mail$");
		activity = Device.start().get();
		Device.tap((ListView) activity.findViewById(R.id.left_drawer), 1);
		edit(0);
		ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
		((CheckboxAdapter) choices.getAdapter()).getView(0, null, choices).performClick();
		Device.press(DialogInterface.BUTTON_POSITIVE);
		addShortcut();
		assertEquals("$com.example.mail.Activity0$$com.example.maps.Activity0$$android.shortcut$,",
				Device.query("SELECT apps FROM appDB WHERE category = 'Ann''s_Apps'"));
		edit(2);
		Device.pick(0);
		assertEquals("$com.example.mail$$com.example.maps$,", Device.query("SELECT packages FROM appDB WHERE category = 'Ann''s_Apps'"));
		assertEquals("Atlas,Mail,", Device.rows(list()));
	}

	@Test
	public void addedShortcutIsStoredAndListedFirst() {
		addShortcut();
		// A shortcut is stored in apps as the marker $android.shortcut$. In packages it is stored
		// as its intent URI, then "::", then its shortcutDB id. The list shows shortcuts before
		// apps.
		String id = Device.query("SELECT _id FROM shortcutDB WHERE name = 'Call Ann'").replace(",", "");
		assertEquals("$com.example.mail.Activity0$$android.shortcut$,", Device.query("SELECT apps FROM appDB"));
		assertEquals("$com.example.mail$$" + new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555")).toUri(0) + "::" + id + "$,",
				Device.query("SELECT packages FROM appDB"));
		assertEquals("Call Ann,Mail,", Device.rows(list()));
	}

	@Test
	public void tappingAShortcutStartsItsIntent() {
		addShortcut();
		Device.tap(list(), 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, started.getAction());
		assertEquals("tel:555", started.getDataString());

		// With activity checking on, the shadow fails to start intents that no installed activity
		// resolves, so tapping the shortcut now brings up the not-found toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Device.tap(list(), 0);
		assertEquals("Application not found. It may not be installed.  Delete this shortcut.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressOnAShortcutOffersLaunchingIt() {
		addShortcut();
		// A shortcut's long-press menu has only the launch item, while an app's menu has two.
		Device.longPress(list(), 0);
		assertArrayEquals(new CharSequence[] { "launch shortcut" },
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		Device.pick(0);
		assertEquals("tel:555", shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Device.longPress(list(), 0);
		Device.pick(0);
		assertEquals("Application not found. It may not be installed.  Delete this shortcut.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletedShortcutLeavesTheCategoryAndShortcutDb() {
		addShortcut();
		// Action 2 followed by item 0 deletes the only shortcut, removing it from both appDB
		// columns and from shortcutDB.
		edit(2);
		Device.pick(0);
		assertEquals("$com.example.mail.Activity0$,", Device.query("SELECT apps FROM appDB"));
		assertEquals("$com.example.mail$,", Device.query("SELECT packages FROM appDB"));
		assertEquals("", Device.query("SELECT _id FROM shortcutDB"));
		assertEquals("Mail,", Device.rows(list()));
	}

	@Test
	public void renameShowsTheNewNameAndAnEmptyOneChangesNothing() {
		// Spaces become underscores in the stored name, while the title and the drawer show the
		// spaced form; an empty name leaves everything as it was.
		edit(3);
		Device.enter("Office Apps");
		assertEquals("Office_Apps,", Device.query("SELECT category FROM appDB"));
		assertEquals("Office Apps", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		assertEquals("Office Apps", ((CatInfo) drawer.getItemAtPosition(1)).name);

		edit(3);
		Device.enter("");
		assertEquals("Office_Apps,", Device.query("SELECT category FROM appDB"));
		assertEquals("Office Apps", ((TextView) activity.findViewById(R.id.title)).getText().toString());

		// Renaming to the name of another stored category leaves both rows as they were.
		Device.category("Games", 25, null, null);
		edit(3);
		Device.enter("Games");
		assertEquals("Games,Office_Apps,", Device.query("SELECT category FROM appDB ORDER BY category"));
	}

	@Test
	public void changedIconIsStoredAndShownAfterReturning() {
		edit(4);
		Intent request = shadowOf(activity).getNextStartedActivity();
		IconSelector selector = Robolectric.buildActivity(IconSelector.class, request).setup().get();
		GridView grid = (GridView) selector.findViewById(R.id.IconGrid);
		// The selector's grid offers 60 icons. Clicking position 25 stores "_25" for the category
		// at once and finishes the selector.
		assertEquals(60, grid.getCount());
		grid.performItemClick(null, 25, 25);
		assertEquals("_25,", Device.query("SELECT icon FROM appDB"));
		assertTrue(selector.isFinishing());

		// The selector's result is delivered between stop and restart, as when returning from it.
		// The resumed activity must then show icon 25 in its header and in the drawer's item.
		controller.pause().stop();
		shadowOf(activity).receiveResult(request, shadowOf(selector).getResultCode(), null);
		controller.restart().resume();
		assertSame(activity.icons.selectIcon(25), ((ImageView) activity.findViewById(R.id.header)).getDrawable());
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		assertEquals("_25", ((CatInfo) drawer.getItemAtPosition(1)).icon);
	}
}
