package com.priverel.app.organizer.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database. Its tables (appDB, shortcutDB, installedDB) are created by
 * AllInstalled.createAllTables, so there is nothing to create or upgrade here.
 */
public class DataOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "organizer.db";
	private static final int DATABASE_VERSION = 1;

	public DataOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
