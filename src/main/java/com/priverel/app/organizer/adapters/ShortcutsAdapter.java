/*
 * Shows a list of resolved launchable entries, each row pairing the entry's icon with its label,
 * both loaded through the PackageManager when the row is bound. Rows are reused the same way as in
 * the drawer adapter, with the image and text views cached in an AppInfo holder stored as the
 * row's tag.
 */
package com.priverel.app.organizer.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverel.app.organizer.R;

import java.util.List;

public class ShortcutsAdapter extends ArrayAdapter<ResolveInfo> {

	Context context;
	int resId;
	List<ResolveInfo> info;
	int txtColor;
	int backColor;
	int iconSize;

	public ShortcutsAdapter(Context context, int resourceId,
			List<ResolveInfo> Ri, int iconSize) {
		super(context, resourceId, Ri);
		this.context = context;
		resId = resourceId;
		this.iconSize = iconSize;
		info = Ri;
	}

	/* view holder class */
	static class AppInfo {
		ImageView imgIcon;
		TextView txtTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		AppInfo holder = new AppInfo();
		if (row == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resId, parent, false);
			holder.imgIcon = (ImageView) row.findViewById(R.id.cat_image);
			holder.txtTitle = (TextView) row.findViewById(R.id.cat_text);
			// Black text and a white background are applied once, at inflation, and stay on the
			// row when Android recycles it.
			holder.txtTitle.setTextColor(Color.BLACK);
			holder.imgIcon.getLayoutParams().height = iconSize;

			row.setBackgroundColor(Color.WHITE);

			row.setTag(holder);
		} else {
			holder = (AppInfo) row.getTag();
		}

		// Icon and label are reloaded on every bind, recycled rows included, because a reused row
		// may have shown a different entry.
		holder.imgIcon
				.setImageDrawable(info.get(position).loadIcon(
						context.getPackageManager()));
		holder.txtTitle.setText(info.get(position).loadLabel(
				context.getPackageManager()));

		return row;
	}
}
