/*
 * Hides the view it is attached to on any touch event and returns true, which consumes the event.
 */
package com.priverel.app.organizer.utils;

import android.view.MotionEvent;
import android.view.View;

public class HelpOnTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		v.setVisibility(View.GONE);
		return true;
	}
}
