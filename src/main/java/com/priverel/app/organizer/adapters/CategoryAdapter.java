/*
 * Builds rows with an app's icon, name and a right-arrow image from a list of AppList entries, and
 * UncatApps uses it for its uncategorized list. A row is inflated only when none is given to
 * recycle, and its three views are kept in an AppInfo holder stored as the row's tag. The icon
 * comes straight from the entry's drawable instead of decoded bytes.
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

import java.util.List;

/**************************************
 * adapter for icon rows with arrow   *
 * 									  *
 **************************************/
public class CategoryAdapter extends ArrayAdapter<AppList> {

  Context context;
  int layoutResourceId;   
  List<AppList> info = null;
  
  public CategoryAdapter(Context context, int layoutResourceId, List<AppList> AL) {
       super(context, layoutResourceId, AL);
       this.layoutResourceId = layoutResourceId;
       this.context = context;
       this.info = AL;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
       View row = convertView;
       AppInfo holder = new AppInfo();
      
       if (row == null) {
             LayoutInflater inflater = ((Activity) context).getLayoutInflater();
             row = inflater.inflate(layoutResourceId, parent, false);
            
             holder.imgIcon = (ImageView) row.findViewById(R.id.cat_image);
             holder.txtTitle = (TextView) row.findViewById(R.id.cat_text);
             // The arrow view is kept in the holder so that recycled rows can set it without
             // another lookup.
             holder.nextIcon = (ImageView) row.findViewById(R.id.next_image);
             
             row.setTag(holder);
       } else {
             holder = (AppInfo) row.getTag();
       }
      
       holder.imgIcon.setImageDrawable(info.get(position).icon);
       holder.txtTitle.setText(info.get(position).name);
       // The arrow is set again on every call, although it never changes between entries.
       holder.nextIcon.setImageResource(R.drawable.rightarrow);
       return row;
  }
 
   static class AppInfo {
         ImageView imgIcon;
         ImageView nextIcon;
         TextView txtTitle;
   }
}
