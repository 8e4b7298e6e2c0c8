/*
 * Orders AppList items by count, highest first, and breaks ties by name ignoring case.
 */
package com.priverel.app.organizer.comparables;

import com.priverel.app.organizer.utils.AppList;

import java.util.Comparator;

public class AppCountComparable implements Comparator<AppList> {

  public int compare(AppList AL1, AppList AL2) {
    int result = 0;
    int RInt1 = AL1.count;
    int RInt2 = AL2.count;
    
    // Counts 7 and 3 give -1, so the item with 7 goes first.
    if (RInt1 > RInt2)
    	result = -1;
    if (RInt1 < RInt2)
    	result = 1;
    if (RInt1 == RInt2)
    	result = AL1.name.compareToIgnoreCase(AL2.name);    

    return result;

    }
}
