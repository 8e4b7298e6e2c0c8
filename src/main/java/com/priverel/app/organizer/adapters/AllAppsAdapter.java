/*
 * Fills list rows with an app's icon and name, taken from a list of AppList entries, and applies
 * the background color, text color and icon height passed to the constructor. getView inflates a
 * row only when the list has none to recycle, styles it at that time, and stores its views in an
 * AppInfo holder as the row's tag. A recycled row is read back from that tag and only gets a new
 * icon and text. The context must be an Activity, because inflation casts it to one.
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

/********************************************************************************
 * adapter showing app icons and names with custom colors and icon size        *
 * 																			   *
 ********************************************************************************/
public class AllAppsAdapter extends ArrayAdapter<AppList> {
	
	/****************/
	/* Declarations */
	/****************/
	
	Context context;
	int layoutResourceId;   
	int backgroundColor;
	int textColor;
	List<AppList> info = null;
	int iconSize;
  
	/**************************/
	/*  Constructor Method    */
	/**************************/
	
	public AllAppsAdapter(Context context, int layoutResourceId, int backgroundColor, int textColor, List<AppList> AL, int iconSize) {
		super(context, layoutResourceId, AL);
		//declare layout resources
		this.layoutResourceId = layoutResourceId;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.context = context;
		// info holds the list passed in, and getView reads entries from it by position.
		this.info = AL;
		this.iconSize = iconSize;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AppInfo holder = new AppInfo();

		if (row == null) {
			/* if new view is needed, inflate and layout elements */
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
      
			holder.imgIcon = (ImageView) row.findViewById(R.id.cat_image);
			holder.txtTitle = (TextView) row.findViewById(R.id.cat_text);
			holder.txtTitle.setTextColor(textColor);
			// Colors and icon height are set only when a row is first inflated. A recycled row
			// keeps that styling, which is the same for every row of this adapter.
			holder.imgIcon.getLayoutParams().height = iconSize;
			
			row.setBackgroundColor(backgroundColor);
			
			row.setTag(holder);
		} else {
			/* if there is already a view, use it */
			holder = (AppInfo) row.getTag();
		}
      
		//initialize apps fields
		holder.imgIcon.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(info.get(position).iconBytes, 0, info.get(position).iconBytes.length),96,96, true));
		// The name is set on every call, so a reused row never keeps the previous entry's title.
		holder.txtTitle.setText(info.get(position).name);
		return row;
	}
 
   /*********************/
   /* Class for Holders */
   /*********************/
	
	static class AppInfo {
		ImageView imgIcon;
		TextView txtTitle;
		byte[] bytes;
	}
}
