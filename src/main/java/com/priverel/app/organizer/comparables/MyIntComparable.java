/*
 * Orders ResolveInfo entries by their label from the PackageManager, ignoring case, but places a
 * label equal to one fixed literal after the others.
 */
package com.priverel.app.organizer.comparables;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

public class MyIntComparable implements Comparator<ResolveInfo> {
	
		Context context;
	
		public MyIntComparable(Context context) {
			this.context = context;
		}

	  public int compare(ResolveInfo RI1, ResolveInfo RI2) {
		    // Both labels are loaded again on every comparison, so a sort repeats this lookup many
		    // times for each entry.
		    String RString1 = RI1.loadLabel(this.context.getPackageManager()).toString();
		    String RString2 = RI2.loadLabel(this.context.getPackageManager()).toString();
		    int result = 0;
		    
		    if (RString1.equals("fANDler"))
		    	result = 1;
		    else if (RString2.equals("fANDler"))
		    	result = -1;
		    else 
		    	result = RString1.compareToIgnoreCase(RString2);		    

		    return result;

		    }   
}
