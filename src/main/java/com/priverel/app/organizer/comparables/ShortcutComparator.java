/*
 * Orders AppList items so that those whose activity is exactly "android.shortcut" come first, then
 * sorts within each group by name ignoring case.
 */
package com.priverel.app.organizer.comparables;

import com.priverel.app.organizer.utils.AppList;

import java.util.Comparator;

public class ShortcutComparator implements Comparator<AppList> {

  public int compare(AppList AL1, AppList AL2) {
    String RString1 = AL1.name;
    String RString2 = AL2.name;
    int result = 0;
    
    // A null activity on either side throws NullPointerException.
    if(AL1.activity.equals("android.shortcut") && !AL2.activity.equals("android.shortcut"))
    	result = -1;
    else if (!AL1.activity.equals("android.shortcut") && AL2.activity.equals("android.shortcut"))
    	result = 1;
    else 
        result = RString1.compareToIgnoreCase(RString2);

    return result;

    }   
}
