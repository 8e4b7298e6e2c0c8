package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Installs and uninstalls while the main list is open, told by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PackageReceiverTest {

	private AllInstalled activity;

	@Before
	public void scan() {
		Device.prepare();
		Device.installApp("com.example.maps", Color.GREEN, "Atlas");
		Device.installApp("com.example.mail", Color.BLUE, "Mail");
		activity = Device.scan().get();
	}

	private static String installed() {
		Cursor rows = Device.db().rawQuery("SELECT apps, activityNames, launchCount FROM installedDB"
				+ " WHERE packageNames != 'com.priverel.app.organizer' ORDER BY apps", null);
		StringBuilder values = new StringBuilder();
		while (rows.moveToNext())
			values.append(rows.getString(0)).append(' ').append(rows.getString(1)).append(' ')
					.append(rows.getInt(2)).append(',');
		rows.close();
		return values.toString();
	}

	private String shown() {
		return Device.rows((ListView) activity.findViewById(R.id.list));
	}

	@Test
	public void addedPackageGetsARowPerLauncherActivity() {
		Device.installApp("com.example.office", Color.RED, "Docs", "Sheets");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.office", false);
		assertEquals("Atlas com.example.maps.Activity0 0,Docs com.example.office.Activity0 0,"
				+ "Mail com.example.mail.Activity0 0,Sheets com.example.office.Activity1 0,", installed());
		assertEquals("Atlas,Docs,Mail,Sheets,", shown());
	}

	@Test
	public void removedPackageLosesItsRowsUnlessReplaced() {
		Device.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
		assertEquals("Atlas,Mail,", shown());

		Device.removeApp("com.example.mail");
		Device.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", false);
		assertEquals("Atlas com.example.maps.Activity0 0,", installed());
		assertEquals("Atlas,", shown());
	}

	@Test
	public void replacedPackageKeepsCountsAndDropsGoneActivities() {
		Device.installApp("com.example.office", Color.RED, "Docs", "Sheets");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.office", false);
		Device.tap((ListView) activity.findViewById(R.id.list), 1);

		Device.removeApp("com.example.office");
		Device.installApp("com.example.office", Color.RED, "Writer");
		Device.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.office", true);
		assertEquals("Atlas com.example.maps.Activity0 0,Mail com.example.mail.Activity0 0,"
				+ "Writer com.example.office.Activity0 1,", installed());
		assertEquals("Atlas,Mail,Writer,", shown());
	}

	@Test
	public void ownPackageIsIgnored() {
		Device.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.priverel.app.organizer", false);
		Cursor own = Device.db().rawQuery("SELECT apps FROM installedDB WHERE packageNames = 'com.priverel.app.organizer'", null);
		assertEquals(1, own.getCount());
		own.close();
	}
}
