/*
 * Shows rows with an app's icon, name and a checkbox, reading each row from an AppCheckboxList
 * entry. The checked state lives in the entry's checked flag, not in the CheckBox view. getView
 * copies that flag into the box each time, so recycled rows show the right state. A click anywhere
 * on the row flips both the flag and the box and then redraws the list. getList hands back the
 * same list, so the caller can read which entries are checked.
 */
package com.priverel.app.organizer.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverel.app.organizer.R;
import com.priverel.app.organizer.utils.AppCheckboxList;

import java.util.List;

/******************************************************************************
 * adapter for rows with icon, name and checkbox                              *
 * 								  											  *
 ******************************************************************************/
public class CheckboxAdapter extends ArrayAdapter<AppCheckboxList> {

	/****************/
	/* Declarations */
	/****************/
	
	Context context;
	TextView name;
	AppInfo holder;
	int resId;
	int iconSize;
	public List<AppCheckboxList> list = null;
  
	/**************************/
	/*  Constructor Method    */
	/**************************/
	
	public CheckboxAdapter(Context cont, int resource, int textViewResourceId, List<AppCheckboxList> pl, int iconSize) {
		// textViewResourceId goes only to the base adapter. getView inflates resId itself and
		// finds its views by their own ids.
		super(cont, resource, textViewResourceId, pl);
		context = cont;
		this.list = pl;
		//set layout resources
		resId = resource;
		this.iconSize = iconSize;
	}
  
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
		holder = new AppInfo();
		if (row == null) {
			/* if there is no view to recycle, inflate and layout elements */
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(resId, parent, false);
        
			holder.imgIcon = (ImageView) row.findViewById(R.id.cat_cb_image);
			holder.txtTitle = (TextView) row.findViewById(R.id.cat_cb_text);
			holder.checkbox = (CheckBox) row.findViewById(R.id.cat_cb_box);

			row.setTag(holder);
		} else {
			/* if view exists, assign it as holder*/
			holder = (AppInfo) row.getTag();
		}

		//initialize text fields
		holder.imgIcon.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(list.get(position).iconBytes, 0, list.get(position).iconBytes.length),96,96, true));
		// Unlike the other adapters here, the icon height is set on every call, both for new rows
		// and for recycled ones.
		holder.imgIcon.getLayoutParams().height = iconSize;
		holder.txtTitle.setText(list.get(position).name);
		// The box is reset from the entry on each call, so a recycled row does not keep another
		// app's tick.
		holder.checkbox.setChecked(list.get(position).checked);
		//toggle the item by clicking the row (not checkbox exclusively)
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (list.get(position).checked) {
					holder.checkbox.setChecked(false);
					list.get(position).setChecked(false);
				} else {
					holder.checkbox.setChecked(true);
					list.get(position).setChecked(true);
				}
				// Redrawing makes getView copy the updated flag from the entry into the checkbox
				// again.
				notifyDataSetChanged();
				}
			});
		return row;
	}
  
	//method to return the backing list
	public List<AppCheckboxList> getList() {
		// This is the same list object given to the constructor, with the row clicks already
		// applied to its entries.
		return list;
	}
	
	/*********************/
	/* Class for Holders */
	/*********************/
	
	static class AppInfo {
		ImageView imgIcon;
		ImageView nextIcon;
		TextView txtTitle;
		CheckBox checkbox;
		boolean checked = false;
	}
}
