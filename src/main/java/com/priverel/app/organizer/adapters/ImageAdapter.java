/*
 * Feeds a grid with one image cell per drawable. getView reuses a recycled cell when the grid
 * offers one and inflates the given layout otherwise, then puts icons[position] into the cell's
 * grid_item_image view.
 */
package com.priverel.app.organizer.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.priverel.app.organizer.R;

/**
 * Grid adapter showing one icon per cell; the position is the icon's index.
 */
public class ImageAdapter extends ArrayAdapter<Drawable> {

	Context context;
	int layoutResourceId;
	Drawable[] icons;

	public ImageAdapter(Context context, int layoutResourceId, Drawable[] icons) {
		super(context, layoutResourceId, icons);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			// The context must be an Activity, because its inflater is reached through a cast; any
			// other Context fails here with a ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			cell = inflater.inflate(layoutResourceId, parent, false);
		}
		((ImageView) cell.findViewById(R.id.grid_item_image)).setImageDrawable(icons[position]);
		return cell;
	}
}
