/*
 * Handles taps on the navigation drawer by working directly on the AllInstalled screen's fields.
 * It stores the tapped position first and closes the drawer last. Row 0 asks the screen to rebuild
 * its full lists. Any other row loads that category's apps, sorts them, sets the title, swaps the
 * adapter's contents and records the category as current.
 */
package com.priverel.app.organizer.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.priverel.app.organizer.AllInstalled;
import com.priverel.app.organizer.R;
import com.priverel.app.organizer.comparables.ShortcutComparator;

import java.util.Collections;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	Context context;

	/**
	 * The context must be the AllInstalled activity, since every cast below throws
	 * ClassCastException otherwise.
	 */
	public DrawerItemClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((AllInstalled) context).mCatListPos = position;

		if (position == 0) {
			((AllInstalled) context).refreshLists();
		} else {
			if (!((AllInstalled) context).showSortToggle)
				((AllInstalled) context).settingImage.setVisibility(View.VISIBLE);
			((AllInstalled) context).settingImage
					.setImageResource(R.drawable.edit);
			((AllInstalled) context).apps = ((AllInstalled) context)
					.setShownApps(
							((AllInstalled) context).mCategoryList
									.get(position).packageNames,
							((AllInstalled) context).mCategoryList
									.get(position).appNames);
			// Shortcut entries sort ahead of apps, each group in name order. The title then uses
			// the icon number with underscores removed and the name with underscores turned into
			// spaces, so "Social_Media" reads "Social Media".
			Collections.sort(((AllInstalled) context).apps,
					new ShortcutComparator());
			((AllInstalled) context).titleImage
					.setImageDrawable(((AllInstalled) context).icons
							.selectIcon(Integer
									.parseInt(((AllInstalled) context).mCategoryList
											.get(position).icon.replace("_",
													""))));
			((AllInstalled) context).titleText
					.setText(((AllInstalled) context).mCategoryList
							.get(position).name.replace("_", " "));

			((AllInstalled) context).mAdapter.clear();
			((AllInstalled) context).mAdapter
					.addAll(((AllInstalled) context).apps);
			((AllInstalled) context).mAdapter.notifyDataSetChanged();

			((AllInstalled) context).currCat = ((AllInstalled) context).mCategoryList
					.get(position);

			// Shows the third help image only the first time a category is opened, then clears the
			// flag and saves preferences so the image stays hidden on later runs.
			if (((AllInstalled) context).firstrunhelp3) {
				((AllInstalled) context).helpImageView.setVisibility(View.VISIBLE);
				((AllInstalled) context).helpImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.help3));
				((AllInstalled) context).firstrunhelp3 = false;
				((AllInstalled) context).savePreferences();
			}

		}
		((AllInstalled) context).mDrawerLayout.closeDrawers();

	}

}
