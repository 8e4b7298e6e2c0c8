/*
 * Loads a fixed table of 60 drawables once from the app's resources and hands them out by index.
 * Indexes 0 to 19 hold the colour icons and 20 to 59 the picture icons, in the order assigned
 * below. The drawer adapter and the drawer click listener both parse a category's icon string into
 * an index into this table.
 */
package com.priverel.app.organizer.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.priverel.app.organizer.R;

public class IconSelect {
		
	/**
	 * Has exactly 60 slots, each filled by the constructor; the array is public, so callers can
	 * also read or replace entries directly.
	 */
	public Drawable icons[];
	public Context context;

	public IconSelect(Context context){
		// All 60 drawables are loaded up front, so building an IconSelect costs one resource load
		// per icon; NavDrawerListAdapter builds one in its constructor.
		icons = new Drawable[60];
		this.context = context;
		
		// Category icon strings parse to these indexes, so reordering or inserting lines changes
		// the image an existing category shows; adding icons at index 60 and above also needs a
		// larger array.
		icons[0] = context.getResources().getDrawable(R.drawable.icon_teal);
		icons[1] = context.getResources().getDrawable(R.drawable.icon_blue);
		icons[2] = context.getResources().getDrawable(R.drawable.icon_yellow);
		icons[3] = context.getResources().getDrawable(R.drawable.icon_fuchsia);
		icons[4] = context.getResources().getDrawable(R.drawable.icon_red);
		icons[5] = context.getResources().getDrawable(R.drawable.icon_black);
		icons[6] = context.getResources().getDrawable(R.drawable.icon_gray);
		icons[7] = context.getResources().getDrawable(R.drawable.icon_lime);
		icons[8] = context.getResources().getDrawable(R.drawable.icon_maroon);
		icons[9] = context.getResources().getDrawable(R.drawable.icon_navy);
		icons[10] = context.getResources().getDrawable(R.drawable.icon_olive);
		icons[11] = context.getResources().getDrawable(R.drawable.icon_purple);
		icons[12] = context.getResources().getDrawable(R.drawable.icon_silver);
		icons[13] = context.getResources().getDrawable(R.drawable.icon_cyan);
		icons[14] = context.getResources().getDrawable(R.drawable.icon_orange);
		icons[15] = context.getResources().getDrawable(R.drawable.icon_white);
		icons[16] = context.getResources().getDrawable(R.drawable.icon_chartreuse);
		icons[17] = context.getResources().getDrawable(R.drawable.icon_hot_pink);
		icons[18] = context.getResources().getDrawable(R.drawable.icon_violet);
		icons[19] = context.getResources().getDrawable(R.drawable.icon_salmon);
		// Picture icons start at index 20, directly after the twenty colour icons.
		icons[20] = context.getResources().getDrawable(R.drawable.ic_accounts);
		icons[21] = context.getResources().getDrawable(R.drawable.ic_admin);
		icons[22] = context.getResources().getDrawable(R.drawable.ic_art);
		icons[23] = context.getResources().getDrawable(R.drawable.ic_ball_football);
		icons[24] = context.getResources().getDrawable(R.drawable.ic_bank);
		icons[25] = context.getResources().getDrawable(R.drawable.ic_bank_wallet);
		icons[26] = context.getResources().getDrawable(R.drawable.ic_bookmark);
		icons[27] = context.getResources().getDrawable(R.drawable.ic_books);
		icons[28] = context.getResources().getDrawable(R.drawable.ic_briefcase);
		icons[29] = context.getResources().getDrawable(R.drawable.ic_business);
		icons[30] = context.getResources().getDrawable(R.drawable.ic_calc);
		icons[31] = context.getResources().getDrawable(R.drawable.ic_calendar);
		icons[32] = context.getResources().getDrawable(R.drawable.ic_camera);
		icons[33] = context.getResources().getDrawable(R.drawable.ic_chat);
		icons[34] = context.getResources().getDrawable(R.drawable.ic_clipboard);
		icons[35] = context.getResources().getDrawable(R.drawable.ic_cloud);
		icons[36] = context.getResources().getDrawable(R.drawable.ic_contacts);
		icons[37] = context.getResources().getDrawable(R.drawable.ic_contacts2);
		icons[38] = context.getResources().getDrawable(R.drawable.ic_email);
		icons[39] = context.getResources().getDrawable(R.drawable.ic_exercise);
		icons[40] = context.getResources().getDrawable(R.drawable.ic_favorites);
		icons[41] = context.getResources().getDrawable(R.drawable.ic_file);
		icons[42] = context.getResources().getDrawable(R.drawable.ic_file_folder);
		icons[43] = context.getResources().getDrawable(R.drawable.ic_games);
		icons[44] = context.getResources().getDrawable(R.drawable.ic_map);
		icons[45] = context.getResources().getDrawable(R.drawable.ic_map2);
		icons[46] = context.getResources().getDrawable(R.drawable.ic_movie_camera);
		icons[47] = context.getResources().getDrawable(R.drawable.ic_movie_film);
		icons[48] = context.getResources().getDrawable(R.drawable.ic_music);
		icons[49] = context.getResources().getDrawable(R.drawable.ic_music2);
		icons[50] = context.getResources().getDrawable(R.drawable.ic_photo_album);
		icons[51] = context.getResources().getDrawable(R.drawable.ic_productivity);
		icons[52] = context.getResources().getDrawable(R.drawable.ic_radio);
		icons[53] = context.getResources().getDrawable(R.drawable.ic_search);
		icons[54] = context.getResources().getDrawable(R.drawable.ic_security);
		icons[55] = context.getResources().getDrawable(R.drawable.ic_security2);
		icons[56] = context.getResources().getDrawable(R.drawable.ic_settings);
		icons[57] = context.getResources().getDrawable(R.drawable.ic_shopping);
		icons[58] = context.getResources().getDrawable(R.drawable.ic_tools);
		icons[59] = context.getResources().getDrawable(R.drawable.ic_travel);

	}
	
	/**
	 * Returns the drawable at pos with no bounds check, so pos outside 0..59 throws
	 * ArrayIndexOutOfBoundsException; every call for the same index returns the same Drawable
	 * object.
	 */
	public Drawable selectIcon(int pos){	
		return icons[pos];
	}
}
