/*
 * Checks the category drawer with two categories stored directly in appDB after the scan. It
 * covers the drawer's order and icons, opening a category, the side the drawer opens on and the
 * back key inside a category. The activity is restarted after the inserts, so the drawer is built
 * from them.
 */
package com.priverel.app.organizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priverel.app.organizer.utils.CatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	private AllInstalled activity;

	@Before
	public void startWithCategories() {
		Device.prepare();
		Device.scan();
		// Work holds Mail and Games holds Notes and Atlas; their icons are stored as "_3" and
		// "_25".
		Device.category("Work", 3, "$com.example.mail.Activity0$", "$com.example.mail$");
		Device.category("Games", 25, "$com.example.notes.Activity0$$com.example.maps.Activity0$",
				"$com.example.notes$$com.example.maps$");
		activity = Device.start().get();
	}

	private ListView drawer(int id) {
		return (ListView) activity.findViewById(id);
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	private static int drawerIcon(ListView drawer, int position) {
		// Builds a row afresh from the adapter instead of reading a laid-out child, so a row can
		// be checked whether or not the list has drawn it.
		View row = drawer.getAdapter().getView(position, null, drawer);
		return shadowOf(((ImageView) row.findViewById(R.id.drawer_list_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void drawerListsAllAppsThenCategoriesAndShowsOne() {
		ListView drawer = drawer(R.id.left_drawer);
		// All Apps comes first and the categories follow by name, Games before Work, even though
		// Work was inserted first.
		assertEquals(3, drawer.getCount());
		assertEquals("All Apps", ((CatInfo) drawer.getItemAtPosition(0)).name);
		assertEquals("Games", ((CatInfo) drawer.getItemAtPosition(1)).name);
		assertEquals("Work", ((CatInfo) drawer.getItemAtPosition(2)).name);
		assertEquals(R.drawable.dhome, drawerIcon(drawer, 0));
		assertEquals(R.drawable.ic_bank_wallet, drawerIcon(drawer, 1));
		assertEquals(R.drawable.icon_fuchsia, drawerIcon(drawer, 2));

		Device.tap(drawer, 1);
		// Games lists its apps by name, Atlas before Notes, even though Notes was stored first.
		// The header shows the drawable that selectIcon returns for the stored number.
		assertEquals("Atlas,Notes,", Device.rows((ListView) activity.findViewById(R.id.list)));
		assertEquals("Games", title());
		assertSame(activity.icons.selectIcon(25), ((ImageView) activity.findViewById(R.id.header)).getDrawable());

		Device.tap(drawer, 0);
		assertEquals("Atlas,Mail,Notes,", Device.rows((ListView) activity.findViewById(R.id.list)));
		assertEquals("Apps", title());
	}

	@Test
	public void drawerOpensOnTheSideTheSettingNames() {
		DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.left_drawer_ind).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.right_drawer_ind).getVisibility());
		// By default only the left indicator shows and the right drawer is locked closed. The
		// setting drawerSide=right swaps both, and the right indicator then opens that drawer.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, layout.getDrawerLockMode(Gravity.RIGHT));

		Device.settings().putString("drawerSide", "right").commit();
		activity = Device.start().get();
		layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		assertEquals(View.GONE, activity.findViewById(R.id.left_drawer_ind).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.right_drawer_ind).getVisibility());
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, layout.getDrawerLockMode(Gravity.LEFT));
		activity.findViewById(R.id.right_drawer_ind).performClick();
		// Settling lets the drawer's opening animation run before isDrawerOpen is checked.
		Device.settle(activity);
		assertEquals(true, layout.isDrawerOpen(Gravity.RIGHT));
	}

	@Test
	public void backInsideACategoryReturnsToAllApps() {
		Device.tap(drawer(R.id.left_drawer), 2);
		assertEquals("Mail,", Device.rows((ListView) activity.findViewById(R.id.list)));
		// Back inside a category returns to All Apps and its title instead of leaving the
		// activity.
		activity.onBackPressed();
		assertEquals("Atlas,Mail,Notes,", Device.rows((ListView) activity.findViewById(R.id.list)));
		assertEquals("Apps", title());
	}
}
