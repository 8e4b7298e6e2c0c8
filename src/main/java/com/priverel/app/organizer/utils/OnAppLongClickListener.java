/*
 * Shows an action menu when an entry in the AllInstalled activity is long-pressed, and carries out
 * the chosen action. Entries whose activity is "android.shortcut" get the scSelect menu and others
 * get the appSelect menu; both look up their entry in AllInstalled.apps by the pressed position.
 * Launching an app entry starts its component, raises its in-memory count and adds one to
 * launchCount in the installedDB table, then rebuilds lists when mCatListPos is 0. Shortcut
 * entries are started instead from the intent URI stored in pkg. The context passed in must be an
 * AllInstalled, since every access casts it.
 */
package com.priverel.app.organizer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priverel.app.organizer.AllInstalled;

import java.net.URISyntaxException;

public class OnAppLongClickListener implements AdapterView.OnItemLongClickListener {
 
	/**
	 * Held as the host activity. Every use casts it to AllInstalled or Activity, so any other
	 * Context fails with a ClassCastException at the first long press.
	 */
	Context context;
	
	public OnAppLongClickListener(Context context) {
		this.context = context;
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {		
		// The activity name marks the entry kind: the literal "android.shortcut" sends the entry
		// to the shortcut menu in the else branch.
		if (!((AllInstalled) context).apps.get(position).activity.equals("android.shortcut")) {
			// Copied into a final local so the anonymous click listener can still read it after
			// this method has returned.
			final int pos = position;
		    
	        // Alert Dialog which takes context and texts as parameter
	        new AlertDialog.Builder(context)
	        	.setItems(((AllInstalled) context).appSelect, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	// The 'which' argument contains the index position of the selected item
			        	switch (which) {
			        	// The first appSelect item opens the system app-details screen for the
			        	// entry's package, addressed as a "package:" URI.
			        	case 0: {
			        		try {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				                intent.setData(Uri.parse("package:" + ((AllInstalled) context).apps.get(pos).pkg));
								context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(context, "Application not found. It may not be installed. Re-launch fANDer to refresh application list.", Toast.LENGTH_LONG).show();
							}
			        		break;
			        	}
			        	case 1: {
			        		// Repeats the outer kind test when the item is tapped. The else path
			        		// starts the stored shortcut intent instead of a component.
			        		if (!((AllInstalled) context).apps.get(pos).activity.equals("android.shortcut")) {
								final Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setComponent(new ComponentName( ((AllInstalled) context).apps.get(pos).pkg, ((AllInstalled) context).apps.get(pos).activity ) );
					
								try {
									((Activity) context).startActivityForResult(intent, Const.ACTIVITY_RESULT_APP);
									((AllInstalled) context).apps.get(pos).count++;

									// Reads the stored counter for this activity name. Column 1 of
									// the CNTS projection holds the launch count, and the first
									// row ordered by _id is used.
									Cursor Cs = ((AllInstalled) context).db.query("installedDB", ((AllInstalled) context).CNTS, "activityNames=?", new String[] { ((AllInstalled) context).apps.get(pos).activity }, null, null, "_id");
					                Cs.moveToNext();
					                // A stored count of 4 becomes 5 here. The new value is written
					                // by a parameterized UPDATE that matches the same activity
					                // name.
					                int launch = Cs.getInt(1) + 1;
						                
					                String sql = "UPDATE installedDB SET launchCount=? WHERE activityNames=?";
					                ((AllInstalled) context).db.execSQL(sql, new Object[] { launch, ((AllInstalled) context).apps.get(pos).activity });
					                Cs.close();
					            } catch (ActivityNotFoundException e) {
					            	Toast.makeText(context, "Application not found. It may not be installed. Re-launch fANDer to refresh application list.", Toast.LENGTH_LONG).show();
					            }
					
						        // Lists are rebuilt only while mCatListPos is 0; at other
						        // positions the lists keep their current contents.
						        if (((AllInstalled) context).mCatListPos == 0)
									((AllInstalled) context).refreshLists();
							}
							else {
								Intent intent;
								try {
									// For shortcuts the pkg field holds an intent URI followed by
									// "::" and further text. Only the part before the first "::"
									// is parsed, so "A::B" yields "A". A parse failure and a
									// missing target both end in the toast.
									intent = Intent.parseUri(((AllInstalled) context).apps.get(pos).pkg.split("::")[0], Intent.FLAG_ACTIVITY_NEW_TASK);
									((Activity) context).startActivityForResult(intent, Const.ACTIVITY_RESULT_APP);
								} catch (URISyntaxException | ActivityNotFoundException e) {
									e.printStackTrace();
									Toast.makeText(context, "Application not found. It may not be installed. Please delete this shortcut.", Toast.LENGTH_LONG).show();
								}
							}
			        		break;
			        	}
			        	}
			        }
			    })
			    .setTitle("Choose Action").show();
		}
		else {
			final int pos = position;
			
	        // Alert Dialog which takes context and texts as parameter
	        new AlertDialog.Builder(context)
	        	.setItems(((AllInstalled) context).scSelect, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	// The 'which' argument contains the index position of the selected item
			        	switch (which) {
			        	// In the shortcut menu the first scSelect item launches the entry, using
			        	// the same launch-and-count code as the app menu's second item.
			        	case 0: {
			        		if (!((AllInstalled) context).apps.get(pos).activity.equals("android.shortcut")) {
								final Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setComponent(new ComponentName( ((AllInstalled) context).apps.get(pos).pkg, ((AllInstalled) context).apps.get(pos).activity ) );
					
								try {
									((Activity) context).startActivityForResult(intent, Const.ACTIVITY_RESULT_APP);
									((AllInstalled) context).apps.get(pos).count++;

									Cursor Cs = ((AllInstalled) context).db.query("installedDB", ((AllInstalled) context).CNTS, "activityNames=?", new String[] { ((AllInstalled) context).apps.get(pos).activity }, null, null, "_id");
					                Cs.moveToNext();
					                int launch = Cs.getInt(1) + 1;
						                
					                String sql = "UPDATE installedDB SET launchCount=? WHERE activityNames=?";
					                ((AllInstalled) context).db.execSQL(sql, new Object[] { launch, ((AllInstalled) context).apps.get(pos).activity });
					                Cs.close();
					            } catch (ActivityNotFoundException e) {
					            	Toast.makeText(context, "Application not found. It may not be installed. Re-launch fANDer to refresh application list.", Toast.LENGTH_LONG).show();
					            }
					
						        if (((AllInstalled) context).mCatListPos == 0)
									((AllInstalled) context).refreshLists();
							}
							else {
								Intent intent;
								try {
									intent = Intent.parseUri(((AllInstalled) context).apps.get(pos).pkg.split("::")[0], Intent.FLAG_ACTIVITY_NEW_TASK);
									((Activity) context).startActivityForResult(intent, Const.ACTIVITY_RESULT_APP);
								} catch (URISyntaxException | ActivityNotFoundException e) {
									e.printStackTrace();
									Toast.makeText(context, "Application not found. It may not be installed.  Delete this shortcut.", Toast.LENGTH_LONG).show();
								}
							}
			        		break;
			        	}
			        	}
			        }
			    })
			    .setTitle("Choose Action").show();
		}
			
		// Returning false reports the long press as not consumed by this listener.
		return false;
	}
}
