/*
 * Orders AppList items alphabetically by name, ignoring case; a null name on either side throws
 * NullPointerException.
 */
package com.priverel.app.organizer.comparables;

import com.priverel.app.organizer.utils.AppList;

import java.util.Comparator;

public class AppListComparable implements Comparator<AppList> {

  public int compare(AppList AL1, AppList AL2) {
    String RString1 = AL1.name;
    String RString2 = AL2.name;
    
    int result = RString1.compareToIgnoreCase(RString2);
    return result;

    }   
}
