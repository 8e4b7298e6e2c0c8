/*
 * Orders string arrays by their first element, ignoring case; an empty array throws.
 */
package com.priverel.app.organizer.comparables;

import java.util.Comparator;

public class ArrayComparator implements Comparator<String[]> {

 @Override
 public int compare(String[] lhs, String[] rhs) {
  String e1 = lhs[0];
  String e2 = rhs[0];
  return e1.compareToIgnoreCase(e2);
 }


}
