/*
 * Holds one app row for a checkable list: icon, display name, package, activity, checked state and
 * raw icon bytes, each set through its own setter after construction. AppCheckboxComparable sorts
 * these items by name.
 */
package com.priverel.app.organizer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppCheckboxList {

    public Context mContext;
    public Drawable icon;
    public String name;
    public String pkg;
    public String activity;
    public boolean checked;
    public byte[] iconBytes;

    public AppCheckboxList(Context context){
    }

    public void addAppIcon(Drawable d){
        this.icon = d;
    }

    public void addAppName(String n){
        this.name = n;
    }

    public void addAppPkg(String p){
        this.pkg = p;
    }

    public void addAppActivity(String a){
        this.activity = a;
    }

    public void setChecked(boolean c){
        this.checked = c;
    }

    public void addIconBytes(byte[] b){
        this.iconBytes = b;
    }

    /**
     * Ignores checked and iconBytes, and is true only when icon, name, pkg and activity are all
     * null, as in a newly constructed item.
     */
    public boolean isNull(){
        boolean itemNull = false;
        if (icon == null && name == null && pkg == null && activity == null){
        	itemNull =  true;
        }
        
        return itemNull;
    }
}
