/*
 * Collects shared constants: preference file and key names, column name and type lists, icon
 * sizes, request codes, a broadcast action string and sort choices.
 */
package com.priverel.app.organizer.utils;

public class Const {
	
	public static final String DRAWERSIDE = "drawerSide";
	
    public static final String TABLE_NAME = "events";
    public static final String[] cat_columns = {"category","apps","packages","icon"};
    /**
     * Gives one type string for each name in cat_columns, in the same order; sc_columnTypes and
     * installed_columnTypes follow the same pattern, and the three name arrays have four, three
     * and five entries.
     */
    public static final String[] cat_columnTypes = { "STRING", "STRING","STRING","STRING"};
    public static final String MYPREFS = "mySharedPreferences";
    public static final String SORTBY = "sortby";
    public static final String APPS = "apps";
    public static final String PKS = "packageNames";
	public static final String CAT_NAME = "category";
    
    public static final int ICON_SIZE_EXTRA_LARGE = 90;
    public static final int ICON_SIZE_LARGE = 74;
    public static final int ICON_SIZE_MEDIUM = 67;
    public static final int ICON_SIZE_SMALL = 60;
    
    /**
     * The four request codes have different values, so each result can be matched to the request
     * that produced it.
     */
    public static final int ACTIVITY_RESULT_SHORTCUT = 0;
    public static final int ACTIVITY_RESULT_ICON = 50;
    public static final int ACTIVITY_RESULT_APP = 100;
    public static final int ACTIVITY_RESULT_HOME = 150;
	
    public static final String[] sc_columns = {"name","intent","icon"};
    public static final String[] sc_columnTypes = { "STRING", "STRING","STRING"};
    
    public static final String[] installed_columns = {"apps","packageNames","activityNames","icon","launchCount"};
    public static final String[] installed_columnTypes = { "STRING", "STRING","STRING","STRING","INTEGER"};
  
    /**
     * Carries the app's package name as a prefix, which keeps this action string apart from
     * actions defined by other apps.
     */
    public static final String ACTION_UPDATE_LIST = "com.priverel.app.organizer.action.UPDATE_LIST";
    
    public static final String UISIZE = "uiSize";
    
    public static final String HELP1 = "help1";
    public static final String HELP2 = "help2";
    public static final String HELP3 = "help3";
    
    public static final String FIRSTRUN = "firstrun";
    public static final String KEEPINMEMORY = "keepinmemory";
    public static final String SHOWSORTTOGGLE = "showsorttoggle";
    
    public static final int SORTBY_ALPHABET = 0;
    public static final int SORTBY_COUNT = 1;
 
}
