/*
 * Shows each AppList entry as a row with its icon and name, using the row layout, colors and icon
 * height given to the constructor. New rows are inflated, styled once and tagged with an AppInfo
 * holder that keeps their image and text views. Recycled rows come back through that tag and only
 * have their icon bitmap and title replaced. The icon is decoded from the entry's stored bytes on
 * each call, and the context has to be an Activity for inflation.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.priverel.app.organizer.R;
import com.priverel.app.organizer.utils.AppList;

import java.util.List;

/******************************************************************************
 * adapter showing app icons and names with custom colors and icon size      *
 *																			  *
 ******************************************************************************/
public class AppListAdapter extends ArrayAdapter<AppList> {
	
	/****************/
	/* Declarations */
	/****************/
	
	int layoutResourceId;
	int backgroundColor;
	int textColor;
	Context context;
	int iconSize;
	List<AppList> info = null;
  
	/**************************/
	/*  Constructor Method    */
	/**************************/
	
	public AppListAdapter(Context context, int layoutResourceId, int backgroundColor, int textColor, List<AppList> AL, int iconSize) {
		super(context, layoutResourceId, AL);
		//declare layout resources
		this.layoutResourceId = layoutResourceId;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.context = context;
		this.iconSize = iconSize;
		// getView indexes this list directly, so it has to have as many entries as the base
		// adapter.
		this.info = AL;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AppInfo holder = new AppInfo();

		if (row == null) {
			/* if there is no view to recycle, inflate and layout elements */
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
      
			holder.imgIcon = (ImageView) row.findViewById(R.id.cat_image);
			holder.txtTitle = (TextView) row.findViewById(R.id.cat_text);
			holder.txtTitle.setTextColor(textColor);
			// Styling happens only in this branch, so every row keeps the colors and icon height
			// it got when it was inflated.
			holder.imgIcon.getLayoutParams().height = iconSize;
			
			row.setBackgroundColor(backgroundColor);
			
			row.setTag(holder);
		} else {
			/* if view exists, assign it as holder*/
			holder = (AppInfo) row.getTag();
		}
      
		//set holder text and icon
		holder.imgIcon.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(info.get(position).iconBytes, 0, info.get(position).iconBytes.length),96,96, true));
		// Both the icon and the text are set outside the branch, so recycled rows always show the
		// current position's entry.
		holder.txtTitle.setText(info.get(position).name);
		return row;
	}
 
   /*********************/
   /* Class for Holders */
   /*********************/
	
	static class AppInfo {
		ImageView imgIcon;
		ImageView nextIcon;
		TextView txtTitle;
	}
}
