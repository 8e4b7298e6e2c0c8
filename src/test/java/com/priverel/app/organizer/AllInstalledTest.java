package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.priverel.app.organizer.utils.AppList;
import com.priverel.app.organizer.utils.DataOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AllInstalledTest {

	@Before
	public void installApps() {
		Device.runTasksInline();
		Device.installApp("com.example.notes", Color.YELLOW, "Notes");
		Device.installApp("com.example.maps", Color.GREEN, "Atlas");
		Device.installApp("com.example.mail", Color.BLUE, "Mail");
	}

	private ActivityController<AllInstalled> start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<AllInstalled> controller =
				Robolectric.buildActivity(AllInstalled.class, launcher).setup();
		Device.idle();
		return controller;
	}

	@Test
	public void firstRunProceedFillsInstalledDbAndShowsApps() {
		AllInstalled activity = start().get();
		Device.press(DialogInterface.BUTTON_POSITIVE);

		Cursor rows = new DataOpenHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT apps FROM installedDB ORDER BY apps COLLATE NOCASE", null);
		StringBuilder names = new StringBuilder();
		while (rows.moveToNext())
			names.append(rows.getString(0)).append(',');
		assertEquals("Atlas,fANDler,Mail,Notes,", names.toString());

		ListView list = (ListView) activity.findViewById(R.id.list);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			shown.append(((AppList) list.getItemAtPosition(i)).name).append(',');
		assertEquals("Atlas,Mail,Notes,", shown.toString());
		assertEquals("Apps", ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void firstRunCancelFinishes() {
		AllInstalled activity = start().get();
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}
}
