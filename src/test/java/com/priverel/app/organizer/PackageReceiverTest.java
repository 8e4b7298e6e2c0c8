/*
 * Checks how the main list and the installedDB table react to package broadcasts while the main
 * screen is open. Each test starts from the scanned state set up in scan(), where Atlas, Mail and
 * Notes are installed. It then changes the installed apps and sends an added or removed broadcast
 * whose last argument marks a replacement. Finally it compares installed() and shown() with
 * comma-joined expected strings. The app change must come before its broadcast, because the tests
 * expect the broadcast to update the table and the list.
 */
package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Installs and uninstalls while the main list is open, told by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

	/**
	 * The live main screen built by scan(); shown() reads its list, so each broadcast must reach
	 * this same activity.
	 */
	private AllInstalled activity;

	@Before
	public void scan() {
		Device.prepare();
		activity = Device.scan().get();
	}

	/**
	 * Each row is apps, activityNames and launchCount joined by spaces and ended by a comma, e.g.
	 * "Atlas com.example.maps.Activity0 0,". The organizer's own package is filtered out so its
	 * row is not part of every expected string, and ORDER BY apps keeps the order fixed.
	 */
	private static String installed() {
		return Device.query("SELECT apps, activityNames, launchCount FROM installedDB"
				+ " WHERE packageNames != 'com.priverel.app.organizer' ORDER BY apps");
	}

	private String shown() {
		return Device.rows((ListView) activity.findViewById(R.id.list));
	}

	@Test
	public void addedPackageGetsARowPerLauncherActivity() {
		// One package with two launcher activities must give two rows, Activity0 and Activity1,
		// each starting with launch count 0.
		Device.installApp("com.example.office", Color.RED, "Docs", "Sheets");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.office", false);
		assertEquals("Atlas com.example.maps.Activity0 0,Docs com.example.office.Activity0 0,"
				+ "Mail com.example.mail.Activity0 0,Notes com.example.notes.Activity0 0,"
				+ "Sheets com.example.office.Activity1 0,", installed());
		assertEquals("Atlas,Docs,Mail,Notes,Sheets,", shown());
	}

	@Test
	public void removedPackageLosesItsRowsUnlessReplaced() {
		// With the replacement flag set, Mail keeps its row, so the list is unchanged.
		Device.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
		assertEquals("Atlas,Mail,Notes,", shown());

		// Only a plain removal of a package that is really gone drops its rows from both the table
		// and the list.
		Device.removeApp("com.example.mail");
		Device.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", false);
		assertEquals("Atlas com.example.maps.Activity0 0,Notes com.example.notes.Activity0 0,", installed());
		assertEquals("Atlas,Notes,", shown());
	}

	@Test
	public void replacedPackageKeepsCountsAndDropsGoneActivities() {
		Device.installApp("com.example.office", Color.RED, "Docs", "Sheets");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.office", false);
		// Position 1 of Atlas, Docs, Mail, Notes, Sheets is Docs, so this tap raises Activity0's
		// launch count to 1.
		Device.tap((ListView) activity.findViewById(R.id.list), 1);

		Device.removeApp("com.example.office");
		// After the reinstall only Activity0 exists, labelled Writer. Its count of 1 carries over,
		// while Sheets (Activity1) disappears.
		Device.installApp("com.example.office", Color.RED, "Writer");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.office", true);
		assertEquals("Atlas com.example.maps.Activity0 0,Mail com.example.mail.Activity0 0,"
				+ "Notes com.example.notes.Activity0 0,Writer com.example.office.Activity0 1,", installed());
		assertEquals("Atlas,Mail,Notes,Writer,", shown());
	}

	@Test
	public void appsWithAdaptiveIconsAreAddedAndUpdated() {
		Device.installApp("com.example.clock", Color.RED, "Clock");
		Device.adaptiveIcon("com.example.clock");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.clock", false);
		// A replacement broadcast for an app that is already listed must not add a second Mail
		// row.
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.mail", true);
		assertEquals("Atlas,Clock,Mail,Notes,", shown());
	}

	@Test
	public void ownPackageIsIgnored() {
		// A removal broadcast for the organizer's own package must leave its row, named fANDler,
		// in the table.
		Device.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.priverel.app.organizer", false);
		assertEquals("fANDler,", Device.query("SELECT apps FROM installedDB WHERE packageNames = 'com.priverel.app.organizer'"));
	}
}
