package com.priverel.app.organizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priverel.app.organizer.adapters.CategoryAdapter;
import com.priverel.app.organizer.utils.AppList;
import com.priverel.app.organizer.utils.DataOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/************************************************************************************
 * class for displaying all uncategorized apps and allowing user to choose category *
 * 					to which they want to add each application to					*
 ************************************************************************************/
public class UncatApps extends Activity {

	/****************/
	/* Declarations */
	/****************/
	
	ListView lv;
	ProgressDialog dialog;
	
	ImageView titleImage;
	TextView titleText;
	ImageView settingImage;

	public List<ResolveInfo> list;
	private Cursor cursor;
	
	public AppList[] applist;
	CategoryAdapter mAdapter;
	private AlertDialog.Builder mAlertDialog;
	
	private SQLiteDatabase db;
	private DataOpenHelper mDOHelper;
	
	private PackageManager pm;
	

	final String[] FROM = new String[] { "_id", "category" };
	final String[] APPS = new String[] { "_id", "apps" };
	final String[] PKS = new String[] { "_id", "packages" };

	/********************/
	/* onCreate Methods */
	/********************/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDOHelper = new DataOpenHelper(this);
		db = mDOHelper.getWritableDatabase();
		pm = getPackageManager();

		// The custom title feature must be requested before setContentView, otherwise the window
		// throws.
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.datalog);
		
		// The title layout can only be set after the content view exists.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		
		// The database scan and package lookups run off the UI thread. The list and click handling
		// are wired up in onPostExecute once the scan is done.
		new ProgressTask(UncatApps.this).execute();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	/**
	 * Returns the activities that answer MAIN with the LAUNCHER category, i.e. the entries a home
	 * screen would show.
	 */
	public List<ResolveInfo> getShownApps() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> rsvAppsList = this.getBaseContext()
										 		.getPackageManager()
										 		.queryIntentActivities(mainIntent, 0);
		return rsvAppsList;
	}

	/*******************/
	/* support Methods */
	/*******************/
	
	public class MyIntComparable implements Comparator<ResolveInfo> {
		/**
		 * Orders by label, ignoring case, and always puts fANDler after any other label. Each
		 * comparison loads both labels from the PackageManager again.
		 */
		@Override
		public int compare(ResolveInfo RI1, ResolveInfo RI2) {

			String RString1 = RI1.loadLabel(UncatApps.this.getBaseContext()
									 			  .getPackageManager())
									 			  .toString();
			String RString2 = RI2.loadLabel(UncatApps.this.getBaseContext()
									 			  .getPackageManager())
									 			  .toString();

			int result;

			if (RString1.equals("fANDler")) {
				result = 1;
			} else if (RString2.equals("fANDler")) {
				result = -1;
			} else {
				result = RString1.compareToIgnoreCase(RString2);
			}

			return result;
		}
	}
	
	/****************************/
	/* Progress Bar AsyncTask   */
	/****************************/
	
	private class ProgressTask extends AsyncTask<String, Void, Boolean> {
		
		Activity context;
		ProgressDialog dialog;

		/**
		 * The dialog needs an Activity context, so the task is built with the activity itself.
		 */
		public ProgressTask(Activity activity) {
			context = activity;
			dialog = new ProgressDialog(context);    
		}
    
		@Override
		protected void onPreExecute() {
			//show progress bar
			dialog.setMessage("analyzing lists...");
			dialog.show();
		}
    
		//get list and display on screen
		@Override
		protected void onPostExecute(final Boolean success) {
			//initialize layout elements
			titleImage = (ImageView) findViewById(R.id.header);
			// Runs on the UI thread after doInBackground returns, so views are only touched here.
			titleImage.setImageResource(R.drawable.edit);
			titleText = (TextView) findViewById(R.id.title);
			titleText.setText("Uncategorized");
			settingImage = (ImageView) findViewById(R.id.setting);
			settingImage.setImageDrawable(null);
			
			//initialize list
			lv = (ListView) findViewById(R.id.list);
			mAdapter = new CategoryAdapter(UncatApps.this, R.layout.datalog_item_row, Arrays.asList(applist));
			lv.setAdapter(mAdapter); //initialize list properties
			lv.setTextFilterEnabled(true);
			lv.setBackgroundResource(R.color.black);
			
			// Tapping a row lets the user pick a category and appends the app to that category's
			// stored lists.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    				
					String[] FROM = new String[] { "_id", "category" };
					String[] APPS = new String[] { "_id", "apps" };
					String[] PKS = new String[] { "_id", "packages" };
					
					// Each row holds the AppList entry built in doInBackground.
					AppList applist = (AppList) parent.getItemAtPosition(position);
					//get the specific info needed to identify app
					// Every stored list wraps each entry in $...$, so an exact entry can be found
					// with contains() and new entries can be appended directly. For example,
					// "$Maps$" followed by "$Mail$" gives "$Maps$$Mail$".
					final String PkgToAdd = "$" + applist.pkg + "$"; //package name
					final String ActToAdd = "$" + applist.activity + "$"; //activity name
					
					String cats = "";
					// Concatenates every category into one string, for example
					// "$Games$$Work_Tools$".
					cursor = db.query("appDB", FROM, null, null, null, null, "_id");
					while (cursor.moveToNext()) {
						cats += "$" + cursor.getString(1) + "$";
					}
					cursor.close();

					// Strips the outer $ and splits on the literal "$$". Stored underscores become
					// spaces for display, so the example becomes ["Games", "Work Tools"].
					cats = cats.isEmpty() ? cats : cats.substring(1, cats.length() - 1);
					String[] splitCategories = cats.isEmpty() ? new String[0] : cats.replaceAll("_", " ").split("\\$\\$");
					Arrays.sort(splitCategories, String.CASE_INSENSITIVE_ORDER);
					final String[] categories = splitCategories;
					
					//create popup to choose category
					mAlertDialog.setItems(categories, new DialogInterface.OnClickListener() {
						// The chosen label has its spaces turned back into underscores to match
						// the stored category name.
						@Override
						public void onClick(DialogInterface dialog, int item) {
							//read the specific category's list of apps
							cursor = db.query("appDB", APPS, "category=?",
												new String[] { categories[item].replaceAll(" ", "_") }, null, null, "_id");
							// Uses the first row matching the category; the name came from this
							// table, so a row is expected.
							cursor.moveToNext();
							String log = cursor.getString(1);
							cursor.close();
							
							//deal with if the list of apps is empty
							if (log == null) {
								// A null apps column means the category is empty, so the entry is
								// written as the whole value instead of being appended.
								db.execSQL("UPDATE appDB SET apps=? WHERE category=?",
												new Object[] { ActToAdd, categories[item].replace(" ", "_") });
								
								//add package name to specific category's list of packages
								cursor = db.query("appDB", PKS, "category=?",
													new String[] { categories[item].replaceAll(" ", "_") }, null, null, "_id");
								cursor.moveToNext();
								log = cursor.getString(1);
								cursor.close();
								db.execSQL("UPDATE appDB SET packages=? WHERE category=?",
												new Object[] { PkgToAdd, categories[item].replace(" ", "_") });
								
								// Restarts this activity with the same intent so the scan runs
								// again and the newly categorized app drops out of the list.
								Intent intent = getIntent();
									finish();
									startActivity(intent);
								
							} else if (!log.contains(ActToAdd)) { //deal with if the list of apps is not empty
								// The apps and packages columns are appended in
								// the same order. This keeps the i-th entry of each column
								// describing the same app, which doInBackground relies on. If the
								// app is already in the category, nothing is written.
								db.execSQL("UPDATE appDB SET apps=? WHERE category=?",
												new Object[] { log + ActToAdd, categories[item].replace(" ", "_") });
								
								//add package name to specific category's list of packages
								cursor = db.query("appDB", PKS, "category=?",
													new String[] { categories[item].replaceAll(" ", "_") }, null, null, "_id");
								cursor.moveToNext();
								log = cursor.getString(1);
								cursor.close();
								db.execSQL("UPDATE appDB SET packages=? WHERE category=?",
												new Object[] { log + PkgToAdd, categories[item].replace(" ", "_") });
							
								Intent intent = getIntent();
								finish();
								startActivity(intent);
								
							}
						}
					});
					mAlertDialog.show();
				}
    	    });	

			// The builder is created only after the click listener is set. Clicks reach the
			// listener on the UI thread only after this method returns, so the builder exists by
			// then.
			dialog.dismiss(); //remove progress bar
			
			//initialize popup box properties
			mAlertDialog = new AlertDialog.Builder(UncatApps.this);
			mAlertDialog.setTitle("Select Category to Add App");
		}
    
		@Override
		protected Boolean doInBackground(final String... args) {
			//find list of already categorized apps
			String activities = "";
			String packages = "";
			// Activities and packages are both read in _id order, so after splitting, the i-th
			// activity and the i-th package belong to the same app.
			cursor = db.query("appDB", APPS, null, null, null, null, "_id");
			while (cursor.moveToNext()) {
				if (cursor.getString(1) != null)
					activities += cursor.getString(1);
			}
			cursor.close();
			cursor = db.query("appDB", PKS, null, null, null, null, "_id");
			while (cursor.moveToNext()) {
				if (cursor.getString(1) != null)
					packages +=cursor.getString(1);
			}
			cursor.close();
			
			String[] allApps = activities.isEmpty() ? new String[0] : activities.substring(1, activities.length() - 1).split("\\$\\$"); //list that will be split to find unique apps
			String[] allPks = packages.isEmpty() ? new String[0] : packages.substring(1, packages.length() - 1).split("\\$\\$");
			Set<String> found = new LinkedHashSet<String>();
			
			//find which apps are installed and enabled
			for (int i=0; i<allApps.length; i++) {
				try {
					ApplicationInfo info = getPackageManager().getApplicationInfo(allPks[i], 0);
					if (!(info.enabled && found.add(allApps[i]) && !allApps[i].contains("")))
						allApps[i] = null;
					
				} catch (final PackageManager.NameNotFoundException e) {
					allApps[i] = null;
				}
			}
			
			//copy the unique apps to the list of already categorized apps
			allApps = found.toArray(new String[found.size()]);
			
			list = getShownApps(); // get list of launcher apps
		
			/* load list with app icon, name, and activity */
			applist = new AppList[list.size()];
			// applist has room for every launcher entry and is cut to the kept ones after the
			// loop. Sorting first keeps the rows alphabetical.
			Collections.sort(list, new MyIntComparable());
			// decr counts the skipped entries so the kept ones fill applist without gaps. If
			// entries 1 and 3 of 0..4 are skipped, entries 0, 2 and 4 land in slots 0, 1 and 2.
			int decr = 0;
			for (int i=0; i<list.size(); i++) {
				
				// Wrapping the name in $ means only an exact stored activity matches, not one
				// whose name merely contains it. fANDler and disabled activities are never listed.
				if (!activities.contains("$" + list.get(i).activityInfo.name + "$") && !list.get(i).loadLabel(pm).toString().equals("fANDler") && list.get(i).activityInfo.enabled) {
					applist[i-decr] = new AppList(UncatApps.this); //create new list and add all fields to it
					applist[i-decr].addAppActivity(list.get(i).activityInfo.name);
					applist[i-decr].addAppIcon(list.get(i).loadIcon(pm));
					applist[i-decr].addAppName(list.get(i).loadLabel(pm).toString());
					applist[i-decr].addAppPkg(list.get(i).activityInfo.packageName);
				} else {
					decr++;
				}
			}
			applist = Arrays.copyOf(applist, list.size() - decr);
			
			return true;
		}
	}
}
