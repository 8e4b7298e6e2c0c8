package com.priverel.app.organizer;

import android.app.Activity;
import android.os.Bundle;

/*
 * Shows the frequently asked questions, started from the settings
 */
public class Faq extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
	}
}
