package com.priverel.app.organizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The device's part for the tests and the start: installs example apps with bitmap icons, runs
 * the app's background tasks and the main looper, and answers its dialogs.
 */
final class Device {

	private static final int ICON = 1;

	private Device() {
	}

	/** Background tasks run at once, so that a test sees their results when the looper idles. */
	static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Installs a package with one launcher activity per label; the activity is named after its
	 * label, e.g. "Mail" in com.example.mail is com.example.mail.Mail.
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
		for (String label : labels) {
			ActivityInfo activity = new ActivityInfo();
			activity.packageName = pkg;
			activity.name = pkg + "." + label.replace(" ", "");
			activity.nonLocalizedLabel = label;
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

	static void removeApp(String pkg) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the newest dialog and lets the app act on it. */
	static void press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		idle();
	}
}
