/*
 * Drives the main activity through its first-run scan dialog, the app list, launches, the sort
 * toggle, the ad banner and the back key. Device.prepare installs Notes, Atlas and Mail before
 * each test. Most tests reach the list through Device.scan, while the first-run tests press the
 * dialog buttons themselves. Results are read from the list's rows, from installedDB and from the
 * intents that the shadow activity records.
 */
package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AllInstalledTest {

	@Before
	public void installApps() {
		Device.prepare();
	}

	private static ListView list(AllInstalled activity) {
		return (ListView) activity.findViewById(R.id.list);
	}

	/**
	 * Returns the first AdView among the content frame's direct children, or null when the frame
	 * holds none; the tests use null to mean that no ad is shown.
	 */
	private static AdView ad(AllInstalled activity) {
		RelativeLayout content = (RelativeLayout) activity.findViewById(R.id.content_frame);
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i) instanceof AdView)
				return (AdView) content.getChildAt(i);
		return null;
	}

	private static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstRunProceedFillsInstalledDbAndShowsApps() {
		AllInstalled activity = Device.start().get();
		Device.press(DialogInterface.BUTTON_POSITIVE);

		// The installedDB rows include an entry named after the app itself, which the list leaves
		// out. NOCASE sorts its lower-case f between Atlas and Mail.
		assertEquals("Atlas,fANDler,Mail,Notes,",
				Device.query("SELECT apps FROM installedDB ORDER BY apps COLLATE NOCASE"));
		assertEquals("Atlas,Mail,Notes,", Device.rows(list(activity)));
		assertEquals("Apps", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.setting).getVisibility());
	}

	@Test
	public void firstRunScansAppsWithAdaptiveIcons() {
		Device.installApp("com.example.clock", Color.RED, "Clock");
		Device.adaptiveIcon("com.example.clock");
		// The adaptive icon is not a BitmapDrawable, yet the scan must still list Clock alongside
		// the apps with bitmap icons.
		assertEquals("Atlas,Clock,Mail,Notes,", Device.rows(list(Device.scan().get())));
	}

	@Test
	public void leavingOrAnInstallBeforeTheFirstScanKeepsTheQuestion() {
		ActivityController<AllInstalled> controller = Device.start();
		// Cycling the activity and sending a package-added broadcast while the first-run question
		// is open must leave that dialog in place. The positive press then still runs the scan,
		// and the scan picks up Clock.
		controller.pause().stop().restart().start().resume();
		Device.installApp("com.example.clock", Color.RED, "Clock");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.clock", false);
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Atlas,Clock,Mail,Notes,", Device.rows(list(controller.get())));
	}

	@Test
	public void firstRunCancelFinishes() {
		AllInstalled activity = Device.start().get();
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adFreeKeyIsNotListedAndShowsNoAd() {
		Device.installApp("com.priverel.app.organizer.adfreekey", Color.RED, "fANDler Key");
		AllInstalled activity = Device.scan().get();
		assertEquals("Atlas,Mail,Notes,", Device.rows(list(activity)));
		assertNull(ad(activity));
	}

	@Test
	public void adSitsUnderTheListUntilTheKeyIsInstalled() {
		ActivityController<AllInstalled> controller = Device.scan();
		AdView ad = ad(controller.get());
		RelativeLayout.LayoutParams listParams =
				(RelativeLayout.LayoutParams) list(controller.get()).getLayoutParams();
		// The list must be laid out above the ad, and the ad must be pinned to the parent's
		// bottom; a non-zero rule value means the rule is set.
		assertEquals(ad.getId(), listParams.getRules()[RelativeLayout.ABOVE]);
		assertTrue(((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);

		Device.installApp("com.priverel.app.organizer.adfreekey", Color.RED, "fANDler Key");
		// Only a pause and a resume follow the key's install, with no broadcast, so the ad has to
		// be dropped when the activity resumes.
		controller.pause().resume();
		assertNull(ad(controller.get()));
	}

	@Test
	public void tappingAnAppStartsItAndCountsTheLaunch() {
		AllInstalled activity = Device.scan().get();
		// Position 1 is Mail in the alphabetic list Atlas, Mail, Notes, so only Mail's launchCount
		// rises to 1.
		Device.tap(list(activity), 1);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals(new ComponentName("com.example.mail", "com.example.mail.Activity0"), started.getComponent());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("Atlas 0,Mail 1,Notes 0,", Device.query("SELECT apps || ' ' || launchCount FROM installedDB"
				+ " WHERE apps != 'fANDler' ORDER BY apps"));
	}

	@Test
	public void longPressOffersAppInfoAndLaunch() {
		AllInstalled activity = Device.scan().get();
		// Position 0 is Atlas, from com.example.maps. Item 0 of its menu opens the app-details
		// settings, and item 1 launches the app, which also counts as a launch.
		Device.longPress(list(activity), 0);
		Device.pick(0);
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals("package:com.example.maps", info.getDataString());

		Device.longPress(list(activity), 0);
		Device.pick(1);
		assertEquals("com.example.maps.Activity0",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1,", Device.query("SELECT launchCount FROM installedDB WHERE apps = 'Atlas'"));
	}

	@Test
	public void sortToggleSwitchesOrderAndIsKept() {
		Device.settings().putBoolean("showsorttoggle", true).commit();
		AllInstalled activity = Device.scan().get();
		// Tapping Notes twice and Mail once gives counts of 2, 1 and 0, so the count order is
		// Notes, Mail, Atlas. The toggle's image names the order currently shown.
		Device.tap(list(activity), 2);
		Device.tap(list(activity), 1);
		Device.tap(list(activity), 2);
		ImageView toggle = (ImageView) activity.findViewById(R.id.setting);
		assertEquals(View.VISIBLE, toggle.getVisibility());
		assertEquals(R.drawable.alphasort, image(toggle));

		toggle.performClick();
		assertEquals("Notes,Mail,Atlas,", Device.rows(list(activity)));
		assertEquals(R.drawable.countsort, image(toggle));

		// A fresh start shows the count order again, so the choice is kept across starts; one more
		// click returns the list to alphabetic order.
		AllInstalled restarted = Device.start().get();
		assertEquals("Notes,Mail,Atlas,", Device.rows(list(restarted)));
		restarted.findViewById(R.id.setting).performClick();
		assertEquals("Atlas,Mail,Notes,", Device.rows(list(restarted)));
		assertEquals(R.drawable.alphasort, image((ImageView) restarted.findViewById(R.id.setting)));
	}

	@Test
	public void backInAllAppsGoesHomeWhenKeptInMemory() {
		AllInstalled activity = Device.scan().get();
		// With keepinmemory at its default, the back key sends a home intent and leaves the
		// activity running; with the setting false, back finishes the activity instead.
		activity.onBackPressed();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backInAllAppsFinishesWhenNotKeptInMemory() {
		Device.settings().putBoolean("keepinmemory", false).commit();
		AllInstalled activity = Device.scan().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
