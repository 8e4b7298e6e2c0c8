/*
 * Shows an array of AppList entries as rows with the app's icon, name and an edit image, using the
 * colors, layout and icon height given to the constructor. A row is inflated and colored only when
 * none is given to recycle, and its views are kept in an AppInfo holder set as the row's tag. On
 * every call the icon drawable, name and edit image are set, and both images are sized to
 * iconSize, so recycled rows show the current entry. The context must be an Activity for
 * inflation.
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
import com.priverel.app.organizer.utils.AppList;

/******************************************************************************************
 * adapter for rows with icon, name and edit image, with custom colors and icon size	  *
 * 																						  *
 ******************************************************************************************/
public class EditorAdapter extends ArrayAdapter<AppList> {

	/****************/
	/* Declarations */
	/****************/
	
	Context context;
	int layoutResourceId;   
	int backgroundColor;
	int textColor;
	AppList[] info = null;
	int iconSize;
  
	/**************************/
	/*  Constructor Method    */
	/**************************/
	
	public EditorAdapter(Context context, int layoutResourceId, int backgroundColor, int textColor, AppList[] AL, int iconSize) {
		// The base adapter gets the same array, and info keeps it so getView can index entries
		// directly by position.
		super(context, layoutResourceId, AL);
		//setup view elements
		this.layoutResourceId = layoutResourceId;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.context = context;
		this.info = AL;
		this.iconSize = iconSize;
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
			holder.nextIcon = (ImageView) row.findViewById(R.id.next_image);
			// Only the text color and the row background are set at inflation. Image sizes are set
			// later, on every call.
			holder.txtTitle.setTextColor(textColor);
			
			row.setBackgroundColor(backgroundColor);
			
			row.setTag(holder);
		} else {
			/* if view exists, assign it as holder*/
			holder = (AppInfo) row.getTag();
		}
      
		//set icons and text
		holder.imgIcon.setImageDrawable(info[position].icon);
		holder.txtTitle.setText(info[position].name);
		holder.nextIcon.setImageResource(R.drawable.edit);
		// Both images get the same height, so the app icon and the edit image line up in each row.
		holder.imgIcon.getLayoutParams().height = iconSize;
		holder.nextIcon.getLayoutParams().height = iconSize;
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
