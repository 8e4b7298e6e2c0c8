/*
 * Feeds the navigation drawer's list of CatInfo categories, one row per entry, each with an image
 * and a title. Rows are inflated only when Android has none to recycle, and the AppCategory holder
 * stored in the row's tag keeps both child views so later binds skip findViewById. Row 0 is the
 * all-apps entry with a built-in drawable, and every other row takes its image by number from the
 * shared IconSelect table and its text from the category name.
 */
package com.priverel.app.organizer.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverel.app.organizer.R;
import com.priverel.app.organizer.utils.CatInfo;
import com.priverel.app.organizer.utils.IconSelect;

import java.util.List;

public class NavDrawerListAdapter extends ArrayAdapter<CatInfo> {
	
	private Context context;
    private int resId;
    private int iconSize;
    private List<CatInfo> list;
    private IconSelect icons;

    public NavDrawerListAdapter(Context context, int layoutResourceId,
            List<CatInfo> mCategoryList, int iconSize) {
        super(context, layoutResourceId, mCategoryList);
        this.context = context;
        this.resId = layoutResourceId;
        this.list = mCategoryList;
        this.iconSize = iconSize;
        icons = new IconSelect(context);

    }


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        AppCategory holder = new AppCategory();

        if (row == null) {
            // The cast needs the adapter's context to be an Activity; any other Context throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resId, parent, false);

            holder.imgIcon = (ImageView)row.findViewById(R.id.drawer_list_image);
            holder.txtTitle = (TextView)row.findViewById(R.id.drawer_list_text);
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.white));

            // Set only on a freshly inflated row; a recycled row keeps the size and text colour it
            // was given here.
            holder.imgIcon.getLayoutParams().height = iconSize;
            holder.imgIcon.getLayoutParams().width = iconSize;

            row.setTag(holder);
        } else {
            holder = (AppCategory)row.getTag();
        }

        if (position == 0){
        	holder.imgIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dhome));
        	holder.txtTitle.setText("All Apps");
        }
        else{
        	// Underscores are stripped before parsing, so an icon of "1_2" becomes 12 and picks
        	// index 12. A non-numeric string throws NumberFormatException, and a number outside
        	// 0..59 fails in selectIcon.
        	holder.imgIcon.setImageDrawable(icons.selectIcon(Integer.parseInt(list.get(position).icon.replaceAll("_",""))));
        	holder.txtTitle.setText(list.get(position).name);
        }

        return row;
    }


    private class AppCategory {
        ImageView imgIcon;
        TextView txtTitle;
    }

}
