/*
 * Orders AppCheckboxList items by name, ignoring case, so "apple" sorts before "Banana"; a null
 * name throws NullPointerException.
 */
package com.priverel.app.organizer.comparables;

import com.priverel.app.organizer.utils.AppCheckboxList;

import java.util.Comparator;

public class AppCheckboxComparable implements Comparator<AppCheckboxList> {

  public int compare(AppCheckboxList AL1, AppCheckboxList AL2) {
    String RString1 = AL1.name;
    String RString2 = AL2.name;
    
    int result = RString1.compareToIgnoreCase(RString2);
    return result;

    }   
}
