/*
 * Keeps the SQLite table installedDB in step with package broadcasts. Each row holds a launcher
 * activity's label, package, activity class name, JPEG icon and launch count. onReceive opens a
 * database, lists launcher activities from the PackageManager, then inserts, updates or deletes
 * rows and broadcasts Const.ACTION_UPDATE_LIST so listeners can reload. LoadAppsTask runs the same
 * add, update and prune pass for one package on a background thread. AppToDB and UpdateDBEntry
 * open their own database handle on each call, apart from the one held in db.
 */
package com.priverel.app.organizer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.priverel.app.organizer.utils.Const;
import com.priverel.app.organizer.utils.DataOpenHelper;
import com.priverel.app.organizer.utils.IconBitmap;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PackageReceiver extends BroadcastReceiver {

	private PackageManager pm;
	private List<ResolveInfo> rInfo;
	/**
	 * Set in onReceive; getAllInstalledApps, AppToDB and UpdateDBEntry read it, so they only work
	 * once onReceive has run.
	 */
	private Context cxt;
	private DataOpenHelper helper;
	private SQLiteDatabase db;
	final String[] APPS = { "_id", "apps" };
	final String[] PKGS = { "_id", "packageNames" };
	final String[] ICONS = { "_id", "icon" };
	/**
	 * Projection used for activity lookups: column 1 is activityNames, which is why rows are read
	 * with getString(1).
	 */
	final String[] ACTS = { "_id", "activityNames" };
	final String[] CNTS = { "_id", "launchCount" };

	@Override
	public void onReceive(Context context, Intent intent) {
		helper = new DataOpenHelper(context);
		db = helper.getReadableDatabase();
		pm = context.getPackageManager();
		cxt = context;
		// The data URI has the form package:<name>, so its scheme-specific part is the bare
		// package name, e.g. package:com.example.foo gives com.example.foo.
		String packageName = intent.getData().getSchemeSpecificPart();
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING,
				false);
		Log.i("RECEIVER",
				intent.getAction() + ", " + packageName + ", " + replacing);
		// Not replacing means a fresh install or a full uninstall. During an update only the ADDED
		// broadcast is handled, so the REMOVED broadcast of the same update leaves the table
		// alone.
		if (replacing == false) {
			// Events about this app's own package are ignored.
			if (!packageName.equals("com.priverel.app.organizer"))
				// When uninstalled
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
					// Removes every row of the package at once, one per launcher activity it had.
					db.delete("installedDB", "packageNames=?",
							new String[] { packageName });
					Log.i("PKG", "removed " + packageName);
					context.sendBroadcast(new Intent(Const.ACTION_UPDATE_LIST));
				}
				// When newly added
				else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					rInfo = getAllInstalledApps();
					for (ResolveInfo rsvPkg : rInfo) {
						// A package can declare several launcher activities, and each one that
						// matches gets its own row.
						if (rsvPkg.activityInfo.applicationInfo.packageName.equals(packageName)) {
							String app = rsvPkg.loadLabel(pm).toString();
							byte[] icon = LogoToByte(rsvPkg.loadIcon(pm));
							String activityName = rsvPkg.activityInfo.name;
							String insertStatement = "INSERT INTO installedDB "
									+ "(apps, packageNames, activityNames, icon, launchCount) VALUES(?,?,?,?,?)";
	
							SQLiteStatement insertStmt = db.compileStatement(insertStatement);
	
							insertStmt.clearBindings();
							insertStmt.bindString(1, app);
							insertStmt.bindString(2, packageName);
							insertStmt.bindString(3, activityName);
							insertStmt.bindBlob(4, icon);
							// New rows start with a launch count of 0.
							insertStmt.bindLong(5, 0);
							insertStmt.executeInsert();
	
						}
					}
					// Sent even when nothing was inserted, e.g. for a package with no launcher
					// activity.
					context.sendBroadcast(new Intent(Const.ACTION_UPDATE_LIST));
				}
		} 
		else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
			List<ResolveInfo> pkgs = this.getAllInstalledApps();
				for (ResolveInfo rsvPkg : pkgs) {
					byte[] icon = LogoToByte(rsvPkg.loadIcon(pm));
					String app = rsvPkg.loadLabel(pm).toString();
					String pkgname = rsvPkg.activityInfo.applicationInfo.packageName;
					String activity = rsvPkg.activityInfo.name;
					// Rows are keyed by activity class name, so a matching row is refreshed rather
					// than duplicated.
					if (pkgname.equals(packageName)) {
						Cursor dbActivityNames = db.query("installedDB", ACTS,
								"activityNames=?", new String[] { activity }, null,
								null, null);
						// No row has this activity name, so a row is inserted. Otherwise label,
						// package and icon are rewritten and launchCount is kept.
						if(dbActivityNames.moveToNext() == false) {
							Log.i("PREF", "ADDED "
									+ activity);
							this.AppToDB(icon, app, packageName, activity);
						} else {
							Log.i("PREF", "UPDATED " + dbActivityNames.getString(1));
							this.UpdateDBEntry(icon, app, packageName, activity);
						}
						dbActivityNames.close();
					}
				}
				// Scans every row, not only this package's, so any stored activity that is no
				// longer returned as a launcher activity is removed.
				Cursor pkgNames = db.query("installedDB", ACTS, null, null, null, null, null);
				while(pkgNames.moveToNext()) {
					//Check if the activity is still installed
					boolean aExists = false;
					for (ResolveInfo rsvPkg : pkgs) {
						if (pkgNames.getString(1).equals(rsvPkg.activityInfo.name)) {
							aExists = true;
							break;
						}
					}
					if(aExists == false) {
						//Uninstalled package, delete from DB
						int rowsDeleted = db.delete("installedDB", "activityNames=?",
								new String[] { pkgNames.getString(1) });
						Log.i("PREF", "Delete " + rowsDeleted);
					}
				}
				pkgNames.close();
				context.sendBroadcast(new Intent(Const.ACTION_UPDATE_LIST));
		}
		// Closes only this method's handle; the helpers close their own.
		db.close();
	}

	// Compresses an icon drawable to JPEG bytes
	private byte[] LogoToByte(Drawable draw) {
		// IconBitmap.of turns the drawable into a Bitmap before compression.
		Bitmap bitmap = IconBitmap.of(draw);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail JPEG allows; JPEG stores no transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] bitmapdata = stream.toByteArray();
		return bitmapdata;
	}

	/**
	 * Inserts one row with launchCount 0 through a separate database handle that is closed before
	 * returning.
	 */
	public void AppToDB(byte[] logo, String appName, String packageName,
			String activityName) {

		DataOpenHelper DOHelper = new DataOpenHelper(cxt);
		SQLiteDatabase sqlDB = DOHelper.getReadableDatabase();

		String sql = "INSERT INTO installedDB (apps, packageNames, activityNames, icon, launchCount) VALUES(?,?,?,?,?)";
		SQLiteStatement insertStmt = sqlDB.compileStatement(sql);
		insertStmt.clearBindings();

		insertStmt.bindString(1, appName);
		insertStmt.bindString(2, packageName);
		insertStmt.bindString(3, activityName);
		insertStmt.bindBlob(4, logo);
		insertStmt.bindLong(5, 0);
		insertStmt.executeInsert();
		sqlDB.close();

	}

	/**
	 * Returns every activity that declares ACTION_MAIN with CATEGORY_LAUNCHER, i.e. the entries a
	 * launcher shows.
	 */
	public List<ResolveInfo> getAllInstalledApps() {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> rsvAppsList = cxt.getPackageManager()
				.queryIntentActivities(mainIntent, 0);

		return rsvAppsList;

	}
	
	/**
	 * Matches the row by activity name and writes back label, package, the same activity name and
	 * icon; launchCount is not in the SET list, so it is kept.
	 */
	public void UpdateDBEntry(byte[] logo, String appName, String packageName,
			String activityName) {

		DataOpenHelper DOHelper = new DataOpenHelper(cxt);
		SQLiteDatabase db = DOHelper.getReadableDatabase();

		String sql = "UPDATE installedDB SET apps=?, " +
				"packageNames=?, " +
				"activityNames=?, " +
				"icon=? WHERE activityNames=?";
		
		SQLiteStatement updateStmt = db.compileStatement(sql);
		updateStmt.clearBindings();
		updateStmt.bindString(1, appName);
		updateStmt.bindString(2, packageName);
		updateStmt.bindString(3, activityName);
		updateStmt.bindBlob(4, logo);
		updateStmt.bindString(5, activityName);
		updateStmt.executeInsert();
		db.close();

	}
	
	/**
	 * Constructor work runs on the caller's thread: it opens sqlDb and snapshots the launcher
	 * activities. doInBackground then processes the package passed to the constructor and ignores
	 * its own arguments.
	 */
	public static class LoadAppsTask extends AsyncTask<String, Void, Boolean> {
		PackageManager pm;
		Activity context;
		String pkgName;
		DataOpenHelper DOHelper;
		SQLiteDatabase sqlDb;
		List<ResolveInfo> allApps;
		final String[] ACTS = { "_id", "activityNames" };
		public LoadAppsTask(Activity c, String pkgname) {
			context = c;
			pkgName = pkgname;
			pm = context.getPackageManager();
			DOHelper = new DataOpenHelper(context);
			sqlDb = DOHelper.getReadableDatabase();
			// Taken once here, so apps installed after construction but before execution are not
			// seen.
			allApps = getAllInstalledApps();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			for (ResolveInfo rsvPkg : allApps) {
				byte[] icon = LogoToByte(rsvPkg.loadIcon(pm));
				String app = rsvPkg.loadLabel(pm).toString();
				String pkgname = rsvPkg.activityInfo.applicationInfo.packageName;
				String activity = rsvPkg.activityInfo.name;
				if (pkgname.equals(pkgName)) {
					Cursor dbActivityNames = sqlDb.query("installedDB", ACTS,
							"activityNames=?", new String[] { activity }, null,
							null, null);
					if(dbActivityNames.moveToNext() == false) {
						Log.i("RECEIVER", "ADD "
								+ activity);
						// pkgName equals pkgname at this point, since the branch is taken only
						// when they match.
						this.AppToDB(icon, app, pkgName, activity);
					} else {
						Log.i("RECEIVER","UPDATE " + dbActivityNames.getString(1));
						this.UpdateDBEntry(icon, app, pkgName, activity);
					}
					dbActivityNames.close();
				}
			}
			// Unlike the receiver, pruning here is limited to rows stored under pkgName.
			Cursor pkgNames = sqlDb.query("installedDB", ACTS, "packageNames=?", new String[] { pkgName }, null, null, null);
			while(pkgNames.moveToNext()) {
				//Check if the activity is still installed
				boolean aExists = false;
				for (ResolveInfo rsvPkg : allApps) {
					String pkgname = rsvPkg.activityInfo.applicationInfo.packageName;
					// Only this package's activities count as proof that a stored row still
					// exists.
					if (pkgname.equals(pkgName)) {
						if (pkgNames.getString(1).equals(rsvPkg.activityInfo.name)) {
							aExists = true;
							break;
						}
					}
				}
				if(aExists == false) {
					//Uninstalled package, delete from DB
					int rowsDeleted = sqlDb.delete("installedDB", "activityNames=?",
							new String[] { pkgNames.getString(1) });
					Log.i("RECEIVER", "Delete " + rowsDeleted);
				}
			}
			pkgNames.close();
			// The handle opened in the constructor is closed here, so it is not usable after the
			// task has run.
			sqlDb.close();
			// Always reports success; onPostExecute does nothing with the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			//Nothing to do
		}
		
		public List<ResolveInfo> getAllInstalledApps() {

			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			List<ResolveInfo> rsvAppsList = context.getPackageManager()
					.queryIntentActivities(mainIntent, 0);

			return rsvAppsList;

		}
		
		// Compresses an icon drawable to JPEG bytes
		private byte[] LogoToByte(Drawable draw) {
			Bitmap bitmap = IconBitmap.of(draw);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bitmapdata = stream.toByteArray();
			return bitmapdata;
		}

		public void AppToDB(byte[] logo, String appName, String packageName,
				String activityName) {

			DataOpenHelper DOHelper = new DataOpenHelper(context);
			SQLiteDatabase sqlDB = DOHelper.getReadableDatabase();

			String sql = "INSERT INTO installedDB (apps, packageNames, activityNames, icon, launchCount) VALUES(?,?,?,?,?)";
			SQLiteStatement insertStmt = sqlDB.compileStatement(sql);
			insertStmt.clearBindings();

			insertStmt.bindString(1, appName);
			insertStmt.bindString(2, packageName);
			insertStmt.bindString(3, activityName);
			insertStmt.bindBlob(4, logo);
			insertStmt.bindLong(5, 0);
			insertStmt.executeInsert();
			sqlDB.close();

		}
		
		public void UpdateDBEntry(byte[] logo, String appName, String packageName,
				String activityName) {

			DataOpenHelper DOHelper = new DataOpenHelper(context);
			SQLiteDatabase db = DOHelper.getReadableDatabase();

			String sql = "UPDATE installedDB SET apps=?, " +
					"packageNames=?, " +
					"activityNames=?, " +
					"icon=? WHERE activityNames=?";
			
			SQLiteStatement updateStmt = db.compileStatement(sql);
			updateStmt.clearBindings();
			updateStmt.bindString(1, appName);
			updateStmt.bindString(2, packageName);
			updateStmt.bindString(3, activityName);
			updateStmt.bindBlob(4, logo);
			updateStmt.bindString(5, activityName);
			updateStmt.executeInsert();
			db.close();

		}
	}
}
