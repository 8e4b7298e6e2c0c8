/*
 * Tests the settings screen under Robolectric. Each test seeds apps, categories or stored values
 * through Device and opens Preferences. It then taps entries by key, answers the dialog they
 * raise, and checks stored preferences, database rows and the screens started next. open() has to
 * run after any setup the screen should see. click(), open() and follow() end with Device.idle so
 * dialogs and started screens can be inspected. Screens that finish and restart themselves are
 * rebuilt from the intent they started, which is how refreshed lists are observed.
 */
package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priverel.app.organizer.utils.AppList;
import com.priverel.app.organizer.utils.CatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * Set by open() or by the drawer test; fragment(), click() and follow() all read it, so one of
	 * those must run first.
	 */
	private Preferences preferences;

	@Before
	public void scan() {
		Device.prepare();
		Device.scan();
	}

	private void open() {
		// setup() takes the activity through create, start and resume before the fragment is
		// searched.
		preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		Device.idle();
	}

	private PreferenceFragment fragment() {
		// The settings fragment is the one placed in android.R.id.content.
		return (PreferenceFragment) preferences.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps the entry with this key in the settings list. */
	private void click(String key) {
		// The list holds the Preference objects themselves, so rows are matched by identity
		// against the preference with this key.
		Object entry = fragment().findPreference(key);
		ListView list = (ListView) fragment().getView().findViewById(android.R.id.list);
		// The position is passed as both position and id; no row view is needed for the click to
		// reach the preference.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) == entry)
				list.performItemClick(null, i, i);
		Device.idle();
	}

	private static SharedPreferences stored() {
		// Mode 0 is the private mode; tests read stored values back from this file rather than
		// from the screen.
		return RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPreferences", 0);
	}

	private static int checkedItem() {
		// The 0-based choice checked in the newest dialog; a stored "large" shows as 2 and "small"
		// is choice 0.
		return ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition();
	}

	private <T extends Activity> T follow(Class<T> screen) {
		// Takes the next intent the settings screen started, asserts its target class, then builds
		// that screen from the same intent so its extras carry over.
		Intent started = shadowOf(preferences).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		Device.idle();
		return activity;
	}

	@Test
	public void forceAppScanSyncsInstalledDb() {
		// Opening Mail (position 1 of Atlas, Mail, Notes) gives it launch count 1 before the
		// device changes.
		Device.tap((ListView) Device.start().get().findViewById(R.id.list), 1);
		Device.removeApp("com.example.notes");
		Device.removeApp("com.example.mail");
		Device.installApp("com.example.mail", Color.BLUE, "Mail Pro");
		Device.installApp("com.example.office", Color.RED, "Docs");
		Device.adaptiveIcon("com.example.office");
		open();
		click("ForceAppScan");
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Device.message().startsWith("Finished scanning"));
		// The rescan keeps Mail's count of 1 under the new label Mail Pro, drops Notes and adds
		// Docs at 0. With NOCASE ordering, fANDler sorts between Docs and Mail Pro.
		assertEquals("Atlas 0,Docs 0,fANDler 0,Mail Pro 1,",
				Device.query("SELECT apps, launchCount FROM installedDB ORDER BY apps COLLATE NOCASE"));
	}

	@Test
	public void uiSizeIsPreselectedStoredOnOkAndUsedByTheScreens() {
		// Stored before open() so the size dialog can preselect it.
		Device.settings().putString("uiSize", "large").commit();
		open();
		click("ChangeSize");
		assertEquals(2, checkedItem());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("large", stored().getString("uiSize", null));

		click("ChangeSize");
		// Choosing 0 and OK stores small; choosing 3 and then Cancel must leave small in place.
		Device.pick(0);
		Device.press(DialogInterface.BUTTON_POSITIVE);
		click("ChangeSize");
		Device.pick(3);
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("small", stored().getString("uiSize", null));

		AllInstalled main = Device.start().get();
		// The small size is 30 dp in pixels, e.g. 45 at density 1.5. The main icons and the editor
		// header must both use it.
		int small = Math.round(30 * main.getResources().getDisplayMetrics().density);
		assertEquals(small, main.iconSize);
		TypedValue titleSize = new TypedValue();
		main.getTheme().resolveAttribute(android.R.attr.windowTitleSize, titleSize, true);
		assertEquals(34, (int) TypedValue.complexToFloat(titleSize.data));
		CategoryEditor editor = Robolectric.buildActivity(CategoryEditor.class).setup().get();
		assertEquals(small, editor.findViewById(R.id.header).getLayoutParams().height);
	}

	@Test
	public void checkboxesFlipTheirStoredFlags() {
		open();
		CheckBoxPreference sortToggle = (CheckBoxPreference) fragment().findPreference("ShowSortToggle");
		CheckBoxPreference keep = (CheckBoxPreference) fragment().findPreference("KeepInMemory");
		click("ShowSortToggle");
		assertTrue(sortToggle.isChecked());
		assertEquals(true, stored().getBoolean("showsorttoggle", false));
		click("ShowSortToggle");
		assertEquals(false, sortToggle.isChecked());
		assertEquals(false, stored().getBoolean("showsorttoggle", true));

		assertTrue(keep.isChecked());
		click("KeepInMemory");
		assertEquals(false, keep.isChecked());
		assertEquals(false, stored().getBoolean("keepinmemory", true));
	}

	@Test
	public void drawerSideChoiceIsStoredAndFollowed() {
		open();
		click("DrawerSide");
		// With nothing stored, left is preselected as 0.
		assertEquals(0, checkedItem());
		Device.pick(1);
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("right", stored().getString("drawerSide", null));
		// Storing right makes the right-side drawer indicator visible on a newly started main
		// screen.
		assertEquals(View.VISIBLE, Device.start().get().findViewById(R.id.right_drawer_ind).getVisibility());

		click("DrawerSide");
		Device.pick(0);
		// A choice followed by cancel stores nothing, so reopening preselects right and OK keeps
		// it.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		click("DrawerSide");
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("right", stored().getString("drawerSide", null));
	}

	@Test
	public void deleteCategoryAsksAndRemovesOnYesOnly() {
		Device.category("Work", 3, "$com.example.mail.Activity0$", "$com.example.mail$");
		Device.category("Games", 25, null, null);
		open();
		click("DeleteCategory");
		CategoryEditor editor = follow(CategoryEditor.class);
		ListView list = (ListView) editor.findViewById(R.id.list);
		// Categories are listed alphabetically, and the first row's image resource is checked.
		assertEquals("Games,Work,", Device.rows(list));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(R.drawable.ic_bank_wallet,
				shadowOf(((ImageView) row.findViewById(R.id.cat_image)).getDrawable()).getCreatedFromResId());

		// Tapping Work asks first; No leaves both rows. Yes deletes Work and finishes the editor,
		// which starts itself again to show the shorter list.
		Device.tap(list, 1);
		assertEquals("Confirm Delete", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Games,Work,", Device.query("SELECT category FROM appDB ORDER BY category"));
		Device.tap(list, 1);
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Games,", Device.query("SELECT category FROM appDB"));
		assertTrue(editor.isFinishing());
		Intent rebuilt = shadowOf(editor).getNextStartedActivity();
		editor = Robolectric.buildActivity(CategoryEditor.class, rebuilt).setup().get();
		assertEquals("Games,", Device.rows((ListView) editor.findViewById(R.id.list)));
	}

	@Test
	public void restoreBringsBackedUpCategoriesAndShortcutsBack() {
		ByteArrayOutputStream icon = new ByteArrayOutputStream();
		// Real PNG bytes give the backup round trip a blob to compare. The name contains a comma,
		// which must survive the CSV files intact.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		Device.db().execSQL("INSERT INTO shortcutDB (name, intent, icon) VALUES (?,?,?)",
				new Object[] { "Call Ann, home", "", icon.toByteArray() });
		String dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555")).toUri(0);
		// Work holds Mail plus a shortcut entry that refers to the dial intent's URI.
		Device.category("Work", 3, "$com.example.mail.Activity0$$android.shortcut$", "$com.example.mail$$" + dial + "::1$");
		Device.category("Games", 25, null, null);
		// These snapshots come from before the backup. IFNULL turns Games' empty lists into '',
		// and the later query has none, so the restore must produce matching text.
		String categories = Device.query("SELECT category, IFNULL(apps, ''), IFNULL(packages, ''), icon FROM appDB ORDER BY category");
		String shortcuts = Device.query("SELECT _id, name, icon FROM shortcutDB");
		open();
		click("ImportExport");
		Device.pick(0);
		assertEquals("Backup was successful!", ShadowToast.getTextOfLatestToast());
		// The backup is a directory on external storage holding one CSV per table.
		File backup = new File(Environment.getExternalStorageDirectory(), "fANDer");
		assertTrue(new File(backup, "appDB.csv").exists() && new File(backup, "shortcutDB.csv").exists());

		// Wiping shortcuts, deleting Work and adding Other before the import lets the exact
		// snapshot match show that the import replaces the tables rather than merging into them.
		Device.db().execSQL("DELETE FROM shortcutDB");
		Device.db().execSQL("DELETE FROM appDB WHERE category = 'Work'");
		Device.category("Other", 1, null, null);
		click("ImportExport");
		Device.pick(1);
		assertEquals("Import successful!", ShadowToast.getTextOfLatestToast());
		assertEquals(categories, Device.query("SELECT category, apps, packages, icon FROM appDB ORDER BY category"));
		assertEquals(shortcuts, Device.query("SELECT _id, name, icon FROM shortcutDB"));

		AllInstalled main = Device.start().get();
		// Drawer position 2 is Work, after Games at 1; it must list the restored shortcut beside
		// Mail.
		Device.tap((ListView) main.findViewById(R.id.left_drawer), 2);
		assertEquals("Call Ann, home,Mail,", Device.rows((ListView) main.findViewById(R.id.list)));
	}

	@Test
	public void restoreWithoutBackupFailsAndKeepsTheCategories() {
		open();
		click("ImportExport");
		Device.pick(1);
		assertEquals("Import Failed! Backup file does not exist!", ShadowToast.getTextOfLatestToast());

		click("ImportExport");
		Device.pick(0);
		// With only shortcutDB.csv removed, the import must fail with the same message and leave
		// the new Work category untouched.
		new File(Environment.getExternalStorageDirectory(), "fANDer/shortcutDB.csv").delete();
		Device.category("Work", 3, null, null);
		click("ImportExport");
		Device.pick(1);
		assertEquals("Import Failed! Backup file does not exist!", ShadowToast.getTextOfLatestToast());
		assertEquals("Work,", Device.query("SELECT category FROM appDB"));
	}

	@Test
	public void faqShowsItsFourQuestionsAndAnswers() {
		open();
		click("faq");
		Faq faq = follow(Faq.class);
		// Two levels below the content frame is the container of the text views. It must hold
		// exactly eight, alternating question and answer.
		ViewGroup answers = (ViewGroup) ((ViewGroup) faq.findViewById(android.R.id.content)).getChildAt(0);
		answers = (ViewGroup) answers.getChildAt(0);
		int[] texts = { R.string.faq_why_q, R.string.faq_why_a, R.string.faq_drawer_q, R.string.faq_drawer_a,
				R.string.faq_ads_q, R.string.faq_ads_a, R.string.faq_uninstall_q, R.string.faq_uninstall_a };
		assertEquals(texts.length, answers.getChildCount());
		for (int i = 0; i < texts.length; i++)
			assertEquals(faq.getString(texts[i]), ((TextView) answers.getChildAt(i)).getText().toString());
	}

	@Test
	public void versionShowsTheManifestVersion() {
		open();
		assertEquals("Version: 1.0", fragment().findPreference("version").getTitle().toString());
	}

	@Test
	public void settingsOpenFromTheDrawerAndBackShowsTheNewSettings() {
		AllInstalled main = Device.start().get();
		// The drawer's settings button finishes the main screen and starts Preferences.
		main.findViewById(R.id.left_btn_adv_settings).performClick();
		assertTrue(main.isFinishing());
		Intent settings = shadowOf(main).getNextStartedActivity();
		preferences = Robolectric.buildActivity(Preferences.class, settings).setup().get();
		Device.idle();
		click("ShowSortToggle");
		// Back finishes Preferences and starts the main screen again, where the sort toggle is now
		// visible.
		preferences.onBackPressed();
		assertTrue(preferences.isFinishing());
		main = follow(AllInstalled.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.setting).getVisibility());
	}

	@Test
	public void uncategorizedAppGoesIntoTheChosenCategory() {
		Device.category("Work", 3, "$com.example.maps.Activity0$", "$com.example.maps$");
		// Old refers to an activity Mail does not have, so Mail still counts as uncategorized. The
		// match is by activity, not by package.
		Device.category("Old", 1, "$com.example.mail.Gone$", "$com.example.mail$");
		Device.category("Games", 25, null, null);
		open();
		click("AssignFromUncategorized");
		UncatApps uncategorized = follow(UncatApps.class);
		ListView list = (ListView) uncategorized.findViewById(R.id.list);
		assertEquals("Mail,Notes,", Device.rows(list));
		assertTrue(((AppList) list.getItemAtPosition(0)).icon != null);

		Device.tap(list, 1);
		// Games is offered first among Games, Old and Work.
		assertEquals("Games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		Device.pick(0);
		// Choosing Games stores Notes' activity and package, each wrapped in $ signs.
		assertEquals("Games $com.example.notes.Activity0$ $com.example.notes$,",
				Device.query("SELECT category, apps, packages FROM appDB WHERE category = 'Games'"));
		// The screen restarts itself; the rebuilt list shows only Mail.
		assertTrue(uncategorized.isFinishing());
		uncategorized = Robolectric.buildActivity(UncatApps.class, shadowOf(uncategorized).getNextStartedActivity()).setup().get();
		Device.idle();
		assertEquals("Mail,", Device.rows((ListView) uncategorized.findViewById(R.id.list)));

		AllInstalled main = Device.start().get();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// In the main drawer, Games sits at position 1 and now lists Notes.
		assertEquals("Games", ((CatInfo) drawer.getItemAtPosition(1)).name);
		Device.tap(drawer, 1);
		assertEquals("Notes,", Device.rows((ListView) main.findViewById(R.id.list)));
	}

	@Test
	public void uncategorizedAppWithNoCategoriesOffersNone() {
		open();
		click("AssignFromUncategorized");
		UncatApps uncategorized = follow(UncatApps.class);
		Device.tap((ListView) uncategorized.findViewById(R.id.list), 0);
		// With no categories, the choice dialog opens with zero entries.
		assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
	}
}
