/*
 * Checks that categories can be created from the drawer's add button, and checks the help
 * overlays. Each test starts from Device.prepare and Device.scan, so at first the drawer holds
 * only All Apps. Names are read back from the drawer's CatInfo items, and the stored icon is read
 * from appDB.
 */
package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.priverel.app.organizer.utils.CatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first session: categories are added through the drawer, and the help shows. */
@RunWith(RobolectricTestRunner.class)
public class AddCategoryTest {

	private AllInstalled activity;

	@Before
	public void scan() {
		Device.prepare();
		activity = Device.scan().get();
	}

	private void addCategory(String name) {
		activity.findViewById(R.id.left_btn_add_category).performClick();
		Device.enter(name);
	}

	private String drawerNames() {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < drawer.getCount(); i++)
			names.append(((CatInfo) drawer.getItemAtPosition(i)).name).append(',');
		return names.toString();
	}

	private static int helpImage(ImageView help) {
		return shadowOf(help.getDrawable()).getCreatedFromResId();
	}

	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void newCategoryAppearsWithAColourIconOnce() {
		addCategory("My Apps");
		assertEquals("All Apps,My Apps,", drawerNames());
		// The icon column holds "_" and a number, and the query adds a comma after each row, so
		// "_7," becomes 7 once both are stripped; a new category must get a number from 0 to 19.
		int number = Integer.parseInt(Device.query("SELECT icon FROM appDB WHERE category = 'My_Apps'").replaceAll("[_,]", ""));
		assertTrue(number >= 0 && number < 20);

		// A second add with the same name must be refused with a message and must leave the drawer
		// unchanged.
		addCategory("My Apps");
		assertEquals("A category with with name 'My Apps' already exists.", Device.message());
		assertEquals("All Apps,My Apps,", drawerNames());

		addCategory("2 Go");
		addCategory("2 Go");
		assertEquals("A category with with name '2 Go' already exists.", Device.message());
		// The expected list keeps the drawer's text exactly, trailing space included, and has 2 Go
		// placed before My Apps.
		assertEquals("All Apps,2 Go ,My Apps,", drawerNames());
	}

	@Test
	public void blankNameIsRefused() {
		addCategory("   ");
		assertEquals("Cannot create a category with a blank name.", Device.message());
		addCategory("");
		assertEquals("Cannot create a category with a blank name.", Device.message());
		assertEquals("All Apps,", drawerNames());
	}

	@Test
	public void helpOverlaysShowOnceAndGoWhenTouched() {
		ImageView help = (ImageView) activity.findViewById(R.id.help_view);
		assertEquals(View.VISIBLE, help.getVisibility());
		// The first help image shows on start. Touching it hides the overlay, and opening the
		// drawer then brings up the second image.
		assertEquals(R.drawable.help1, helpImage(help));
		touch(help);
		assertEquals(View.GONE, help.getVisibility());

		activity.findViewById(R.id.left_drawer_ind).performClick();
		Device.settle(activity);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(R.drawable.help2, helpImage(help));
		touch(help);

		addCategory("Work");
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		// Opening a category from the drawer shows the third image. Repeating the steps afterwards
		// shows no help, and neither does a fresh start, so each overlay appears once.
		Device.tap(drawer, 1);
		assertEquals(R.drawable.help3, helpImage(help));
		touch(help);
		assertEquals(View.GONE, help.getVisibility());

		activity.findViewById(R.id.left_drawer_ind).performClick();
		Device.settle(activity);
		Device.tap(drawer, 1);
		assertEquals(View.GONE, help.getVisibility());
		assertEquals(View.GONE, ((ImageView) Device.start().get().findViewById(R.id.help_view)).getVisibility());
	}
}
