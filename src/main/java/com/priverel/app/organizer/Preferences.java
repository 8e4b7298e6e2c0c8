/*
 * Runs the settings screen and keeps the app-wide settings in static fields, which loadPreferences
 * fills from shared preferences and savePreferences writes back. The nested fragment builds the
 * preference entries; size and drawer-side dialogs stage a pending choice and commit it on OK, and
 * checkbox entries flip their static and save at once. Backup writes the appDB and shortcutDB
 * tables to two CSV files on external storage, and restore reads them back in a single
 * transaction. A background task rescans launcher activities and reconciles the installedDB table
 * with them, using the static database opened in onCreate.
 */
package com.priverel.app.organizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;
import com.priverel.app.organizer.utils.Const;
import com.priverel.app.organizer.utils.DataOpenHelper;
import com.priverel.app.organizer.utils.IconBitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class Preferences extends Activity {
	/**
	 * Key for uiSizeSetting in the saved-instance bundle; it is the same string as the
	 * shared-preference key used by loadPreferences and savePreferences.
	 */
	public static final String UI_SIZE = "uiSize";
	/**
	 * Statics let the nested fragment and task, and other screens, read and change settings with
	 * no instance of this activity; savePreferences persists whatever they hold at the time it is
	 * called.
	 */
	public static String uiSizeSetting;
	/**
	 * Pending choice in the UI size dialog, copied into uiSizeSetting only when OK is pressed.
	 */
	public static String UISize;
	public static int sortBy, sortBySetting, iconSize;
	public static boolean keepInMemory, showSortToggle;
	/**
	 * drawerSideSetting is the pending choice in the drawer-side dialog; drawerSide is the
	 * committed value.
	 */
	public static String drawerSide, drawerSideSetting;
	/**
	 * Opened in onCreate; LoadAppsTask queries and deletes through sqlDb, so the task relies on
	 * onCreate having already run.
	 */
	public static DataOpenHelper DOHelper;
	public static SQLiteDatabase sqlDb;

	/*
	 * Column name projections for database queries
	 */
	static final String[] APPS = new String[] { "_id", "apps" };
	static final String[] PKGS = new String[] { "_id", "packageNames" };
	static final String[] ICONS = new String[] { "_id", "icon" };
	/**
	 * Each projection pairs _id with one column, so index 1 of a cursor is the named column; the
	 * rescan reads the activity name that way.
	 */
	static final String[] ACTS = new String[] { "_id", "activityNames" };
	static final String[] CNTS = new String[] { "_id", "launchCount" };

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragment transaction below is committed asynchronously, so the fragment's onCreate,
		// which copies the static settings into its checkboxes, runs after loadPreferences has
		// filled them.
		super.onCreate(savedInstanceState);

		/*
		 * Show the preferences fragment as the content view
		 */
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new PreferenceFrag()).commit();

		/*
		 * load the shared preferences to keep track of users settings
		 */
		loadPreferences();

		/*
		 * Open a reference to the database
		 */
		DOHelper = new DataOpenHelper(this);
		sqlDb = DOHelper.getReadableDatabase();
	}

	@Override
	public void onBackPressed() {
		// Back closes this screen and then starts AllInstalled, so leaving settings always opens
		// that screen.
		super.onBackPressed();
		Intent i = new Intent(this, AllInstalled.class);
		startActivity(i);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Besides the bundle entry, every static setting is written to shared preferences each
		// time the system saves this activity's state.
		outState.putString(UI_SIZE, uiSizeSetting);
		savePreferences(this);

		super.onSaveInstanceState(outState);
	}

	/*
	 * Load Shared Preferences
	 */
	public void loadPreferences() {
		// Missing keys fall back to medium size, alphabetical sort, left drawer, keep in memory on
		// and sort toggle off.
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"mySharedPreferences", Activity.MODE_PRIVATE);
		uiSizeSetting = mySharedPreferences.getString("uiSize", "medium");
		sortBy = mySharedPreferences.getInt("sortby", Const.SORTBY_ALPHABET);
		drawerSide = mySharedPreferences.getString("drawerSide", "left");
		keepInMemory = mySharedPreferences.getBoolean("keepinmemory", true);
		showSortToggle = mySharedPreferences.getBoolean("showsorttoggle", false);
	}

	/*
	 * Save Shared Preferences
	 */
	public static void savePreferences(Context mContext) {
		// All five keys are written from the statics each time, so callers must have loaded them
		// first; otherwise stored values are replaced with whatever the statics hold.
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(
				"mySharedPreferences", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("uiSize", uiSizeSetting);
		editor.putInt("sortby", sortBy);
		editor.putString("drawerSide", drawerSide);
		editor.putBoolean("keepinmemory", keepInMemory);
		editor.putBoolean("showsorttoggle", showSortToggle);
		// commit writes synchronously and returns only after the values are stored.
		editor.commit();
	}

	/*
	 * Create a CSV file of our database
	 */
	public static void dbToCsv(Context cxt) {
		DataOpenHelper dbhelper = new DataOpenHelper(cxt); // create a object of
															// DataOpenHelper
															// class.
		File exportDir = new File(
				Environment.getExternalStorageDirectory() + "/fANDer/", "");
		// mkdirs creates any missing parent folders as well.
		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}
		// FileWriter truncates an existing file, so each backup replaces the previous one in
		// place.
		File file = new File(exportDir, "appDB.csv");
		File file2 = new File(exportDir, "shortcutDB.csv");
		Cursor curCSV;
		String[] arrStr = null;
		try {
			file.createNewFile();
			CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
			curCSV = dbhelper.getReadableDatabase().rawQuery(
					"SELECT * FROM appDB", null);
			// Column names go first as a header row; importDb recognises it by its first field and
			// skips it.
			csvWrite.writeNext(curCSV.getColumnNames());
			while (curCSV.moveToNext()) {
				// Reads the first five columns of each appDB row as strings, the same count
				// importDb inserts. An empty category's NULL apps and packages are written as
				// empty strings, since importDb cannot read an unquoted empty field.
				arrStr = new String[] { curCSV.getString(0),
						curCSV.getString(1), curCSV.isNull(2) ? "" : curCSV.getString(2),
						curCSV.isNull(3) ? "" : curCSV.getString(3), curCSV.getString(4) };
				csvWrite.writeNext(arrStr);

			}
			csvWrite.close();
			curCSV.close();

			file2.createNewFile();
			CSVWriter csvWrite2 = new CSVWriter(new FileWriter(file2));
			curCSV = dbhelper.getReadableDatabase().rawQuery(
					"SELECT * FROM shortcutDB", null);
			csvWrite2.writeNext(curCSV.getColumnNames());
			while (curCSV.moveToNext()) {
				// The icon blob is Base64-encoded with NO_WRAP so the whole image becomes one line
				// of text that fits in a single CSV field.
				arrStr = new String[] { curCSV.getString(0),
						curCSV.getString(1), curCSV.getString(2),
						Base64.encodeToString(curCSV.getBlob(3),
								Base64.NO_WRAP) };
				csvWrite2.writeNext(arrStr);

			}
			csvWrite2.close();
			curCSV.close();

			Toast.makeText(cxt, "Backup was successful!", Toast.LENGTH_SHORT)
					.show();
		} catch (Exception sqlEx) {
			// Any failure lands here, and files written before it stay on disk, possibly partly
			// filled.
			Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
			Toast.makeText(cxt, "Backup failed! Please try again.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * Import DB from .csv
	 */
	@SuppressWarnings("deprecation")
	public static void importDb(Context cxt) {
		DataOpenHelper dbhelper = new DataOpenHelper(cxt); // create a object of
															// DataOpenHelper
															// class.
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		CSVReader reader = null;

		try {
			FileReader file = new FileReader(Environment
					.getExternalStorageDirectory() + "/fANDer/appDB.csv");
			reader = new CSVReader(file);
			String[] row;
			// The column list is fixed, so each data row in appDB.csv must have at least five
			// fields, read as row[0] to row[4] in this order.
			String tableName = "appDB";
			String columns = "_id, category, apps, packages, icon";
			String sql = "INSERT INTO " + tableName + " (" + columns
					+ ") values(?,?,?,?,?)";

			// Both tables are emptied before their rows are read back, so an import replaces the
			// current categories instead of merging with them. Both happen in one transaction, so
			// a failed import leaves the current categories as they were.
			db.beginTransaction();
			db.execSQL("delete from " + tableName);

			while ((row = reader.readNext()) != null) {
				// A row whose first field is the column name _id is the header row, so it is
				// skipped rather than inserted.
				if (row[0].equals("_id"))
					continue;
				// The CSV reader has already taken off the quotes that the writer put around each
				// field, so a field may hold commas and quotes.
				db.execSQL(sql, new Object[] { row[0], row[1], row[2], row[3], row[4] });
			}
			reader.close();

			file = new FileReader(Environment.getExternalStorageDirectory()
					+ "/fANDer/shortcutDB.csv");
			reader = new CSVReader(file);
			tableName = "shortcutDB";
			columns = "_id, name, intent, icon";
			sql = "INSERT INTO " + tableName + " (" + columns
					+ ") values(?,?,?,?)";
			// Compiled once and reused for every row; each bind below replaces the previous row's
			// value at that index.
			SQLiteStatement statement = db.compileStatement(sql);

			// Runs inside the transaction begun above, so the shortcut table is cleared and
			// refilled together with the category table.
			db.execSQL("delete from " + tableName);

			while ((row = reader.readNext()) != null) {
				if (row[0].equals("_id"))
					continue;
				// The id is parsed in base 10 and bound as an integer, so restored shortcuts keep
				// the ids they had when exported.
				statement.bindLong(1, Integer.parseInt(row[0], 10));
				statement.bindString(2, row[1]);
				statement.bindString(3, row[2]);
				// DEFAULT decoding accepts the single-line text that dbToCsv writes with NO_WRAP.
				statement.bindBlob(4,Base64.decode(row[3], Base64.DEFAULT));
				statement.executeInsert();
			}

			// Marked successful only after both files load; endTransaction then commits both
			// tables at once.
			db.setTransactionSuccessful();
			db.endTransaction();
			Toast.makeText(cxt, "Import successful!", Toast.LENGTH_SHORT)
					.show();
		} catch (FileNotFoundException e) {
			Toast.makeText(cxt, "Import Failed! Backup file does not exist!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (SQLException e) {
			Toast.makeText(
					cxt,
					"Import Failed! Something went wrong writing the database! Please report issue to developer.",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(cxt, "Import Failed! Please try again!",
					Toast.LENGTH_SHORT).show();
		} finally {
			// Ends a transaction that a failure left open, which rolls it back
			if (db.inTransaction())
				db.endTransaction();
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rescans launcher activities on a background thread, updates or inserts a row in installedDB
	 * for each, then deletes rows whose activity was not found, showing a progress dialog
	 * throughout.
	 */
	public static class LoadAppsTask extends AsyncTask<String, Void, Boolean> {
		Activity context;
		ProgressDialog dialog;
		PackageManager pm;
		List<ResolveInfo> allApps;

		/**
		 * The dialog made here is replaced by a new one in onPreExecute, which is the one shown
		 * and later dismissed.
		 */
		public LoadAppsTask(Activity activity) {
			context = activity;
			pm = activity.getPackageManager();
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}

		@Override
		protected void onPreExecute() {
			 // Create a progressdialog
	        dialog = new ProgressDialog(context);
	        dialog.setCancelable(false);
            dialog.setMessage("Loading installed applications. Please wait until it finishes.");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The activity list is fetched on the UI thread before doInBackground starts, and both
            // passes of the scan read this same list.
            allApps = getAllInstalledApps();
            dialog.setProgress(0);
            dialog.setMax(100);
            dialog.show();            
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the UI thread once the scan returns, saving settings and telling the user
			// the scan is done.
			savePreferences(context);
			AlertDialog.Builder doneDialogBuilder = new AlertDialog.Builder(
					context);
			doneDialogBuilder
					.setMessage("Finished scanning all installed applications! If necessary, you can always force a rescan in the settings menu.");
			doneDialogBuilder.setPositiveButton("Okay",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
			doneDialogBuilder.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			int count =0;
			

            // Each launcher activity is looked up by its class name; a miss inserts a new row and
            // a hit rewrites that row.
            for(ResolveInfo info : allApps) {
            	byte[] logo = LogoToByte(info.loadIcon(pm));
                String label = info.loadLabel(pm).toString();
                String packageName = info.activityInfo.applicationInfo.packageName;
                String mainActivity = info.activityInfo.name;
                Cursor cursor = sqlDb.query("installedDB", ACTS, "activityNames=?", new String[] { mainActivity }, null, null, null);
                if(!cursor.moveToNext()){
                	Log.i("PREF", "ADDED "+mainActivity);
                   	AppToDB(logo,label,packageName,mainActivity);
                    
                }
                else{
                	Log.i("PREF", "UPDATED "+cursor.getString(1));
                	UpdateDBEntry(logo,label,packageName,mainActivity);
                }
                cursor.close();
                
                count++;
                // Multiplying before dividing keeps integer division from rounding to zero: with
                // 50 apps, after the 25th it sets 25*99/50 = 49, reaching 99 at the end and
                // leaving the top of the 0 to 100 range for the removal pass.
                dialog.setProgress(count*99/allApps.size());
                
            }
            
            // Second pass walks every stored row, including those just inserted, and removes any
            // whose activity name matches no activity in the scanned list.
            Cursor dbCursor = sqlDb.query("installedDB", ACTS, null, null, null, null, null);
            int dbSize = dbCursor.getCount();
            count = 0;
            
            // Remove database entries whose activity is no longer installed
            while(dbCursor.moveToNext()){
            	boolean found = false;
            	for(ResolveInfo info : allApps) {
            		// Compares against every scanned activity, so this pass costs rows times
            		// activities string comparisons.
            		if(dbCursor.getString(1).equals(info.activityInfo.name)){
            			found = true;
            			break;
            		}
            	}
            	if(!found){
            		int rowsDeleted = sqlDb.delete("installedDB", "activityNames=?", new String[] { dbCursor.getString(1) });
            		Log.i("PREF", "Delete "+rowsDeleted);
            		count++;
            		// Integer division makes count/dbSize 0 until count equals dbSize, so this
            		// sets 99, and 100 only when every row was deleted.
            		dialog.setProgress(count/dbSize + 99);
            	}
        	}
            dbCursor.close();
            
           	dialog.dismiss();
            
			// Returns true whenever the scan completes; onPostExecute does not read the value.
			return true;
		}

		/**
		 * Queries activities that handle MAIN with the LAUNCHER category, giving one entry per
		 * launcher activity, so an app with two launcher icons yields two entries.
		 */
		public List<ResolveInfo> getAllInstalledApps() {

		     Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		     mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		     List<ResolveInfo> rsvAppsList = context.getPackageManager().queryIntentActivities(mainIntent,0);
		     return rsvAppsList;
		}

		/**
		 * Compresses the icon bitmap as JPEG at quality 100 into a byte array for the icon blob
		 * column.
		 */
		private byte[] LogoToByte(Drawable d) {
			Bitmap bitmap = IconBitmap.of(d);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bitmapdata = stream.toByteArray();
			return bitmapdata;
		}

		/**
		 * Opens its own helper and database for each call and closes it afterwards; new rows start
		 * with a launch count of 0.
		 */
		public void AppToDB(byte[] imageBytes, String appLabel,
				String appPackageName, String appMainActivity) {
			DataOpenHelper DOHelper = new DataOpenHelper(context);
			SQLiteDatabase sqlDb = DOHelper.getReadableDatabase();

			String sql = "INSERT INTO installedDB (apps, packageNames, activityNames, icon, launchCount) VALUES(?,?,?,?,?)";

			SQLiteStatement insertStmt = sqlDb.compileStatement(sql);
			insertStmt.clearBindings();

			insertStmt.bindString(1, appLabel);
			insertStmt.bindString(2, appPackageName);
			insertStmt.bindString(3, appMainActivity);
			insertStmt.bindBlob(4, imageBytes);
			insertStmt.bindLong(5, 0);
			
			insertStmt.executeInsert();

			sqlDb.close();
		}
		
		/**
		 * Matches the row by activity name; launchCount is not in the SET list, so counts gathered
		 * before a rescan are kept.
		 */
		public void UpdateDBEntry(byte[] imageBytes, String appLabel,
				String appPackageName, String appMainActivity){
			DataOpenHelper DOHelper = new DataOpenHelper(context);
			SQLiteDatabase db = DOHelper.getReadableDatabase();

			String sql = "UPDATE installedDB SET " + "apps=?, "
							+ "packageNames=?, "
							+ "activityNames=?, "
							+ "icon=? "
							+ "WHERE activityNames=?";

					
					SQLiteStatement updateStmt = db.compileStatement(sql);
					updateStmt.clearBindings();

					updateStmt.bindString(1, appLabel);
					updateStmt.bindString(2, appPackageName);
					updateStmt.bindString(3, appMainActivity);
					updateStmt.bindBlob(4, imageBytes);
					updateStmt.bindString(5, appMainActivity);
					updateStmt.executeInsert();

					db.close();
		}
	}

	/**
	 * Preference screen loaded from the settings XML; each entry's listener opens a dialog or
	 * another screen, or flips a static setting and saves it.
	 */
	public static class PreferenceFrag extends PreferenceFragment {
		public Preference FAQ;
		public CheckBoxPreference ShowSortToggle;
		public CheckBoxPreference KeepInMemory;
		public Preference ChangeSize;
		public Preference DeleteCategory;
		public Preference SortBy;
		public Preference version;
		public Preference DrawerSide;
		public Preference CreateCategory;
		public Preference EditCategory;
		public Preference AssignFromAllApps;
		public Preference AssignFromUncategorized;
		public Preference ForceAppScan;
		public Preference ImportExport;
		public Cursor cursor;
		public SQLiteDatabase db;
		public DataOpenHelper mDOHelper;
		/**
		 * Array order matters: dialog item indices are positions in these arrays, and sort is
		 * parallel to sorts.
		 */
		public CharSequence[] size = { "small", "medium", "large", "extra large" };
		public int[] sort = { Const.SORTBY_ALPHABET, Const.SORTBY_COUNT };
		public CharSequence[] sorts = { "alphabet", "launch count" };
		public CharSequence[] sides = { "left", "right" };
		public CharSequence[] exportItems = { "backup your categories",
				"restore your categories" };
		public Activity context;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Kept for dialogs, the scan task and the backup calls made from listeners.
			context = this.getActivity();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings);
			mDOHelper = new DataOpenHelper(getActivity());
			db = mDOHelper.getWritableDatabase();

			ForceAppScan = findPreference("ForceAppScan");
			// Asks for confirmation first; only Proceed creates and starts a new scan task.
			ForceAppScan.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							context);
					alertDialogBuilder
							.setMessage("Re-scanning your device's installed applications may take some time"
									+ "depending on how many you have.");
					alertDialogBuilder.setPositiveButton("Proceed",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									LoadAppsTask task = new LoadAppsTask(
											context);
									task.execute();

								}
							});
					alertDialogBuilder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					alertDialogBuilder.show();
					return true;
				}
			});

			ChangeSize = findPreference("ChangeSize");
			ChangeSize
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("Select UI Size");
							// Seeds the pending choice with the current size so Cancel or OK
							// without a selection leaves it unchanged.
							UISize = uiSizeSetting;
							builder.setSingleChoiceItems(size,
									whichIndex(uiSizeSetting, size),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int item) {
												// Picking an item only records the pending choice;
												// the dialog stays open until OK or Cancel.
												UISize = size[item].toString();
										}
									});
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
												uiSizeSetting = UISize;
												// Result code 1 tells the activity that opened this
												// screen that the UI size was confirmed.
												context.setResult(1);
												savePreferences(getActivity());
										}
									});
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											UISize = uiSizeSetting;
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
							return true;
						}

						// Returns the last index whose item equals in, or 0 when none does, so a
						// stored medium gives 1 and an unknown value selects small.
						public int whichIndex(String in, CharSequence[] array) {
							int out = 0;
							for (int i = 0; i < array.length; i++) {
								if (array[i].equals(in)) {
									out = i;
								}

							}
							return out;
						}
					});
			
			ShowSortToggle = (CheckBoxPreference)findPreference("ShowSortToggle");
			ShowSortToggle.setChecked(showSortToggle);
			ShowSortToggle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					// The static is flipped rather than read from newValue, and false is returned
					// so the checkbox state comes only from setChecked below.
					if(showSortToggle){
						showSortToggle = false;
					}
					else{
						showSortToggle = true;
					}
					ShowSortToggle.setChecked(showSortToggle);
					savePreferences(getActivity());
					return false;
				}
			});

			DeleteCategory = findPreference("DeleteCategory");
			DeleteCategory
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							Intent i = new Intent(getActivity(),
									CategoryEditor.class);
							startActivity(i);
							return true;
						}
					});
			
			AssignFromUncategorized = findPreference("AssignFromUncategorized");
			AssignFromUncategorized
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							Intent i = new Intent(getActivity(),
									UncatApps.class);
							startActivity(i);
							return true;
						}
					});
			
			// Same flip-and-save pattern as ShowSortToggle, for the keepInMemory setting.
			KeepInMemory = (CheckBoxPreference)findPreference("KeepInMemory");
			KeepInMemory.setChecked(keepInMemory);
			KeepInMemory.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					if(keepInMemory){
						keepInMemory = false;
					}
					else{
						keepInMemory = true;
					}
					KeepInMemory.setChecked(keepInMemory);
					savePreferences(getActivity());
					return false;
				}
			});
			
			DrawerSide = findPreference("DrawerSide");
			DrawerSide
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("Select Side of Navigation Drawer");
							// Seeds the pending side with the current one, so a stored right
							// preselects index 1.
							drawerSideSetting = drawerSide;
							builder.setSingleChoiceItems(sides,
									whichIndex(drawerSide, sides),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int item) {
											// Items are CharSequence, but sides holds only string
											// literals, so the cast succeeds.
											drawerSideSetting = (String) sides[item];
										}
									});
							builder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// Only OK commits the pending side and persists it;
											// Cancel resets the pending value instead.
											drawerSide = drawerSideSetting;
											savePreferences(getActivity());
										}
									});
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											drawerSideSetting = drawerSide;
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
							return true;
						}

						public int whichIndex(String in, CharSequence[] array) {
							int out = 0;
							for (int i = 0; i < array.length; i++) {
								if (array[i].equals(in)) {
									out = i;
								}

							}
							return out;
						}
					});

			ImportExport = findPreference("ImportExport");
			ImportExport
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle("Select Action");
							builder.setItems(exportItems,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Indices follow exportItems: 0 is backup to CSV, 1 is
											// restore from CSV.
											switch (which) {
											case 0:
												dbToCsv(context);
												break;
											case 1:
												importDb(context);
												break;
											default:
												break;
											}
										}

									});
							builder.show();
							return true;
						}
					});

			FAQ = findPreference("faq");
			FAQ.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent i = new Intent(getActivity(), Faq.class);
					startActivity(i);
					return true;
				}
			});

			version = findPreference("version");
			try {
				// If the package lookup fails, the exception is only logged and the entry keeps
				// the title from the settings XML.
				version.setTitle("Version: "
						+ context.getPackageManager().getPackageInfo(
								context.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
