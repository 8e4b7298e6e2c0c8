/*
 * Describes one category; every field starts empty rather than null, so CatListComparable's
 * isEmpty calls need no null check.
 */
package com.priverel.app.organizer.utils;

public class CatInfo{
	
	public String name;
	public String icon;
	public String appNames;
    public String packageNames;
    public String activityNames;
	
	public CatInfo(){
		name = "";
		icon = "";
		appNames = "";
		packageNames = "";
		activityNames = "";
	}
}
