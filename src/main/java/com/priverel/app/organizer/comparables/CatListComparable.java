/*
 * Puts categories whose icon string is empty ahead of the rest, then orders the others by name
 * ignoring case.
 */
package com.priverel.app.organizer.comparables;

import com.priverel.app.organizer.utils.CatInfo;

import java.util.Comparator;

public class CatListComparable implements Comparator<CatInfo>{
	
	@Override
    public int compare(CatInfo lhs, CatInfo rhs){

        String RString1 = lhs.name;
        String RString2 = rhs.name;
        int result = 0;
        
        // Sorting with this puts an empty-icon category at index 0, the drawer row whose icon is
        // never parsed.
        if(lhs.icon.isEmpty())
        	result = -1;
        else if (rhs.icon.isEmpty())
        	result = 1;
        else 
        	result = RString1.compareToIgnoreCase(RString2);
        
        return result;
    }
}
