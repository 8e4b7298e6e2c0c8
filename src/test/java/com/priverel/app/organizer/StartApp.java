package com.priverel.app.organizer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priverel.app.organizer.utils.AppList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts fANDler on the Robolectric device as its launcher would: README's start command
 * (mvn -B test -Dtest=StartApp). Prints the main screen and saves its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Device.runTasksInline();
		Device.installApp("com.example.notes", Color.YELLOW, "Notes");
		Device.installApp("com.example.maps", Color.GREEN, "Atlas");
		Device.installApp("com.example.mail", Color.BLUE, "Mail");

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		AllInstalled activity = Robolectric.buildActivity(AllInstalled.class, launcher).setup().get();
		Device.idle();
		Device.press(DialogInterface.BUTTON_POSITIVE); // Proceed with the first-run scan
		Device.press(DialogInterface.BUTTON_POSITIVE); // Okay, the scan is done

		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.title)).getText());
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("  " + ((AppList) list.getItemAtPosition(i)).name);

		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}
}
