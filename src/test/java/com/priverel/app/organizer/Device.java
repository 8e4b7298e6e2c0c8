package com.priverel.app.organizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.priverel.app.organizer.utils.AppList;
import com.priverel.app.organizer.utils.DataOpenHelper;

import dalvik.system.CloseGuard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * The device's part for the tests and the start: installs example apps with bitmap icons, runs
 * the app's background tasks and the main looper, and answers its dialogs.
 */
final class Device {

	private static final int ICON = 1;

	private Device() {
	}

	/**
	 * Installs the example apps Notes, Atlas and Mail. Background tasks run at once, so that a
	 * test sees their results when the looper idles; the cursors that the app leaves open are not
	 * reported.
	 */
	static void prepare() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		CloseGuard.setEnabled(false);
		installApp("com.example.notes", Color.YELLOW, "Notes");
		installApp("com.example.maps", Color.GREEN, "Atlas");
		installApp("com.example.mail", Color.BLUE, "Mail");
	}

	/** The rows that a query finds, their columns parted by spaces, e.g. "Atlas 0,Mail 1,". */
	static String query(String sql) {
		Cursor rows = db().rawQuery(sql, null);
		StringBuilder values = new StringBuilder();
		while (rows.moveToNext()) {
			for (int i = 0; i < rows.getColumnCount(); i++)
				values.append(i > 0 ? " " : "").append(rows.getType(i) == Cursor.FIELD_TYPE_BLOB
						? String.valueOf(rows.getBlob(i).length) : rows.getString(i));
			values.append(',');
		}
		rows.close();
		return values.toString();
	}

	/**
	 * Installs a package with one launcher activity per label, named by its place: the first of
	 * com.example.mail is com.example.mail.Activity0.
	 */
	static void installApp(String pkg, int color, String... labels) {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = labels[0];
		pm.installPackage(info);
		Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		icon.eraseColor(color);
		for (int i = 0; i < labels.length; i++) {
			ActivityInfo activity = new ActivityInfo();
			activity.packageName = pkg;
			activity.name = pkg + ".Activity" + i;
			activity.nonLocalizedLabel = labels[i];
			activity.applicationInfo = info.applicationInfo;
			activity.icon = ICON;
			ComponentName component = new ComponentName(pkg, activity.name);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addOrUpdateActivity(activity);
			pm.addIntentFilterForActivity(component, launcher);
		}
		pm.addDrawableResolution(pkg, ICON, new BitmapDrawable(app.getResources(), icon));
	}

	/** Gives the package's activities an adaptive icon of two shapes, which is no bitmap. */
	static void adaptiveIcon(String pkg) {
		GradientDrawable shape = new GradientDrawable();
		shape.setSize(108, 108);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addDrawableResolution(pkg, ICON,
				new AdaptiveIconDrawable(shape, shape));
	}

	static void removeApp(String pkg) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (int i = 0; pm.removeActivity(new ComponentName(pkg, pkg + ".Activity" + i)) != null; i++)
			;
		pm.removePackage(pkg);
	}

	/**
	 * Tells the receivers that a package was added or removed, as the system does. Robolectric
	 * registers a manifest's receivers without their data scheme, so each receiver that the
	 * package manager resolves is named in the intent.
	 */
	static void broadcast(String action, String pkg, boolean replacing) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing);
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0))
			app.sendBroadcast(new Intent(intent).setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the window draw its frames for a second, as the screen does, so animations settle. */
	static void settle(Activity activity) {
		View window = activity.getWindow().getDecorView();
		Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			window.draw(screen);
		}
	}

	/** Starts fANDler as its launcher does. */
	static ActivityController<AllInstalled> start() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<AllInstalled> controller =
				Robolectric.buildActivity(AllInstalled.class, launcher).setup();
		idle();
		return controller;
	}

	/** Starts fANDler for the first time, proceeds with its scan and confirms the end of it. */
	static ActivityController<AllInstalled> scan() {
		ActivityController<AllInstalled> controller = start();
		press(DialogInterface.BUTTON_POSITIVE);
		press(DialogInterface.BUTTON_POSITIVE);
		return controller;
	}

	/** Presses a button of the newest dialog and lets the app act on it. */
	static void press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	/** Picks an item of the newest dialog's list. */
	static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/** Types a text into the newest dialog's text field and presses OK. */
	static void enter(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static SQLiteDatabase db() {
		return new DataOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	/** Stores a category as the app does: "$entry$" lists of activities and packages. */
	static void category(String name, int icon, String activities, String packages) {
		db().execSQL("INSERT INTO appDB (category, apps, packages, icon) VALUES (?,?,?,?)",
				new Object[] { name, activities, packages, "_" + icon });
	}

	/** The names a list of apps shows, in order, e.g. "Atlas,Mail,". */
	static String rows(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			names.append(((AppList) list.getItemAtPosition(i)).name).append(',');
		return names.toString();
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idle();
	}

	static void longPress(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
				list.getItemIdAtPosition(position));
		idle();
	}

	/** Stores a setting in the file where Preferences keeps them. */
	static SharedPreferences.Editor settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPreferences", 0).edit();
	}
}
