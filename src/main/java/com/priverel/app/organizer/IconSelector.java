/*
 * Shows the category icons in a grid and, when one is tapped, saves that icon for the category
 * named by the intent extra "Category Info", then closes with result code 1. The saved UI size
 * setting picks the theme and icon size before the layout is inflated. The writable database is
 * opened in onCreate and held until onDestroy.
 */
package com.priverel.app.organizer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverel.app.organizer.adapters.ImageAdapter;
import com.priverel.app.organizer.utils.Const;
import com.priverel.app.organizer.utils.DataOpenHelper;
import com.priverel.app.organizer.utils.IconSelect;

/*
 * Lets the user pick a new icon for a category
 */
public class IconSelector extends Activity {
	public IconSelect icons;
	GridView MyGrid;
	Bundle extras;
	String value;
	public int iconSize;
	public String uiSizeSetting;
	public boolean firstrun;
	private SQLiteDatabase db;
	private DataOpenHelper mDOHelper;
	private ImageView titleImage; private TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState){ 
		super.onCreate(savedInstanceState); 
		mDOHelper = new DataOpenHelper(this);	//open the database
		db = mDOHelper.getWritableDatabase();

		// The custom title feature must be requested before setContentView; the title layout
		// itself can only be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		extras = getIntent().getExtras();		//receive the name of a category
		if (extras != null) {
			value = extras.getString("Category Info");
			Log.w("EXTRA", value);
		}//if there is data sent from the previous activity

		loadPreferences();
		if(uiSizeSetting.equals("small")){
			setTheme(R.style.CustomThemeSmall); iconSize = Const.ICON_SIZE_SMALL;
		}
		else if(uiSizeSetting.equals("medium")){
			setTheme(R.style.CustomThemeMedium); iconSize = Const.ICON_SIZE_MEDIUM;
		}
		else if(uiSizeSetting.equals("large")){
			setTheme(R.style.CustomThemeLarge); iconSize = Const.ICON_SIZE_LARGE;
		}
		else{
			setTheme(R.style.CustomThemeExtraLarge); iconSize = Const.ICON_SIZE_EXTRA_LARGE;
		}
		// The theme has to be set before the views are inflated
		setContentView(R.layout.icon_grid);

		icons = new IconSelect(IconSelector.this);				//access to the category icons
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		titleImage = (ImageView) findViewById(R.id.header);
		titleImage.setImageResource(R.drawable.edit);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("Select Icon");
		
		MyGrid = (GridView) findViewById(R.id.IconGrid);	//configure the icon gridview
		// Grid positions follow the order of icons.icons, so a tapped position is that icon's
		// index in the array.
		MyGrid.setAdapter(new ImageAdapter(IconSelector.this,R.layout.grid_item,icons.icons));
		MyGrid.setBackgroundColor(Color.BLACK);

		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position, long id){
				// The icon is stored as "_" plus the position (position 3 becomes "_3"), and
				// CategoryEditor strips the underscore before picking the icon. The category name
				// is matched in stored form: "Kid's Games" becomes 'Kid''s_Games', with spaces
				// turned into underscores and quotes doubled.
				db.execSQL("UPDATE appDB SET icon='_"+ position +"' WHERE category='"
						+value.replace(" ", "_").replaceAll("'", "''")+"'");
				// Result code 1 makes CategoryEditor's onActivityResult restart itself so the new
				// icon is shown.
				setResult(1);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	/**
	 * With no saved "uiSize", "medium" is used, which picks the medium theme and icon size.
	 */
	public void loadPreferences(){		//read the user preferences file
		SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPreferences", Activity.MODE_PRIVATE);

		uiSizeSetting = mySharedPreferences.getString("uiSize","medium");
		firstrun = mySharedPreferences.getBoolean("firstrun",true);
	}
}
