package com.priverel.app.organizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverel.app.organizer.adapters.EditorAdapter;
import com.priverel.app.organizer.utils.AppList;
import com.priverel.app.organizer.utils.DataOpenHelper;
import com.priverel.app.organizer.utils.IconSelect;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CategoryEditor extends Activity{

	private DataOpenHelper helper = new DataOpenHelper(this);
	private SQLiteDatabase db;
	private Cursor cursor;
	private Cursor cursor1,cursor2,cursor3,cursor4;

	private String name;
	private String AppsToShow,PackagesToShow;
	private ListView lv;
	private IconSelect icons;
	private AppList[] apps;

	private DisplayMetrics metrics;
	private String uiSizeSetting;
	private int iconSize;
	private String[][] entries;

	// The AlertDialog 
	private AlertDialog.Builder mAlertDialog;

	private DrawerLayout mDrawerLayout;
	private ImageView leftNavDrawerImage,rightNavDrawerImage;
	private RelativeLayout leftDrawerFrame,rightDrawerFrame;	

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		loadPreferences();	//load user preferences such as UI Size

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		icons = new IconSelect(this);

		/* User UI Size Setting = small*/
		if(uiSizeSetting.equals("small")){
			// Themes take effect only if set before the content view is inflated.
			setTheme(R.style.CustomThemeSmall);
			iconSize = scaleObject(30);
		}//User UI Size Setting = medium
		else if(uiSizeSetting.equals("medium")){
			setTheme(R.style.CustomThemeMedium);
			iconSize = scaleObject(40);
		}//User UI Size Setting = large
		else if(uiSizeSetting.equals("large")){
			setTheme(R.style.CustomThemeLarge);
			iconSize = scaleObject(50);
		}//User UI Size Setting = extra large
		else{
			setTheme(R.style.CustomThemeExtraLarge);
			iconSize = scaleObject(60);
		}

		// A window feature has to be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.datalog);		//list, setup 
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);	//custom title

		ImageView titleImage = (ImageView) findViewById(R.id.header);
		titleImage.setImageResource(R.drawable.settings);
		titleImage.getLayoutParams().height = iconSize;
		titleImage.getLayoutParams().width = iconSize;
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("Select Category");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);//setup the ui for both navigation drawers
		leftNavDrawerImage = (ImageView) findViewById(R.id.left_drawer_ind);
		rightNavDrawerImage = (ImageView) findViewById(R.id.right_drawer_ind);
		leftDrawerFrame = (RelativeLayout) findViewById(R.id.left_drawer_frame);
		rightDrawerFrame = (RelativeLayout) findViewById(R.id.right_drawer_frame);

		leftNavDrawerImage.setVisibility(View.GONE);	//set both navigation drawer images to gone
		rightNavDrawerImage.setVisibility(View.GONE);

		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				leftDrawerFrame);		//lock both navigation drawers closed
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				rightDrawerFrame);

		name = "";
		AppsToShow = "";
		PackagesToShow = "";

		String[] FROM = {"_id","category"};		// setup the query
		db = helper.getReadableDatabase();		//open the database to read from it
		cursor = db.query("appDB",FROM, null, null, null, null, "_id");//define a cursor to iterate through the resulting database passed from the query
		populateData(DatabaseUtils.queryNumEntries(db, "appDB"));	//pass the number of entries in the database table

		apps = new AppList[entries.length];
		for(int j=0;j<entries.length;j++){
			apps[j] = new AppList(this);
			apps[j].addAppIcon(icons.selectIcon(Integer.parseInt(entries[j][1])));	//add icon and text to an array
			apps[j].addAppName(entries[j][0]);			//taken from the database
		}	
		lv = (ListView) findViewById(R.id.list);	//configure a custom db listview
		lv.setAdapter(new EditorAdapter(this,R.layout.datalog_item_row,Color.WHITE,Color.BLACK, apps,iconSize));
		lv.setTextFilterEnabled(true);
		lv.setBackgroundColor(Color.WHITE);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id){
				TextView txt_view = (TextView)view.findViewById(R.id.cat_text);

				name = (String) txt_view.getText();	// fetch the category name of the selected
				name = name.replace(" ", "_");			

				new AlertDialog.Builder(CategoryEditor.this)	//delete selected category
				.setTitle("Confirm Delete")
				.setMessage("Are you sure you want to delete this category?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Single quotes are doubled so a name containing one still forms a valid
						// SQL string literal.
						db.delete("appDB","category='"+name.replaceAll("'", "''")+"'",null);
						// The activity restarts itself with no animation so the list is rebuilt
						// from the table without the deleted row.
						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);	//reload activity
					}
				})
				.setNegativeButton("No", null) 
				.show();
			}
		});

		mAlertDialog = new AlertDialog.Builder(this);
		mAlertDialog.setTitle("Select Action")
		;
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// After populateData, cursor refers to the icon query.
		cursor.close();
		db.close();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// IconSelector returns result code 1 after changing an icon. Restarting reloads the list
		// with the new icon.
		if(resultCode == 1){
			Intent mIntent = getIntent();
			finish();
			startActivity(mIntent);
		}
	}

	protected boolean onLongListItemClick(View v,int pos,long id){
		return true;
	}

	public void setApps(){

		new ProgressTask(CategoryEditor.this).execute();

	}

	private class ProgressTask extends AsyncTask<String, Void, Boolean>{
		private ProgressDialog dialog;
		private Context context;
		AlertDialog.Builder builder;

		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		int listSize = (int) DatabaseUtils.queryNumEntries(db, "installedDB");

		final PackageManager pm = getPackageManager();					//package manager
		final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		String[] systemApps;	//for a multi-choice list
		boolean[] showApps;
		boolean[] showPkgs = new boolean[packages.size()-1];
		Drawable[] icons;
		String[][] allApps;

		public ProgressTask(Activity activity) {
			context = activity;
			dialog = new ProgressDialog(context);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Arrays are one shorter than the installedDB row count, so the copy loop fills them
			// exactly only when one row is named "fANDler".
			systemApps = new String[listSize - 1];
			showApps = new boolean[listSize - 1];
			icons = new Drawable[listSize - 1];
			allApps = new String[listSize - 1][3];

			builder = new AlertDialog.Builder(CategoryEditor.this);
		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("loading installed applications list...");	//user information
			this.dialog.show();
		}

		@Override
		protected void onPostExecute(final Boolean success) {

			// The dialog is only configured in doInBackground. It is created and shown here, on
			// the UI thread.
			AlertDialog alert = builder.create();
			dialog.dismiss();
			alert.show();
		}

		@Override
		protected Boolean doInBackground(final String... args){
			String[] APPS = {"_id","apps"};
			String[] ACTS = {"_id","activityNames"};
			String[] PKGS = {"_id","packageNames"};
			String[] ICONS = {"_id","icon"};

			cursor1 = db.query("installedDB",APPS, null, null, null, null, "_id");//define a cursor to iterate through the resulting database passed from the query
			cursor2 = db.query("installedDB",ACTS, null, null, null, null, "_id");
			cursor3 = db.query("installedDB",PKGS, null, null, null, null, "_id");//define a cursor to iterate through the resulting database passed from the query
			cursor4 = db.query("installedDB",ICONS, null, null, null, null, "_id");

			int n = 0;
			int offset = 0;
			while(cursor1.moveToNext()){		//iterate through the database
				cursor2.moveToNext();
				cursor3.moveToNext();
				cursor4.moveToNext();
				// All four cursors read installedDB ordered by _id, so advancing them together
				// keeps one row's name, activity, package and icon aligned. n-offset is the write
				// index, so rows after a skipped "fANDler" entry shift down one slot.
				if(!cursor1.getString(1).equals("fANDler")){		//skip the "fANDler" entry, store all others
					systemApps[n-offset] = cursor1.getString(1);
					allApps[n-offset][0] = cursor1.getString(1);
					icons[n-offset] = new BitmapDrawable(getResources(),
							BitmapFactory.decodeByteArray(cursor4.getBlob(1), 0, cursor4.getBlob(1).length));
					allApps[n-offset][1] = cursor2.getString(1);
					allApps[n-offset][2] = cursor3.getString(1);
				}
				else{
					offset++;
				}
				n++;
			}
			cursor1.close();
			cursor2.close();
			cursor3.close();
			cursor4.close();

			// Both arrays are sorted case-insensitively by app name, so systemApps[i] stays equal
			// to allApps[i][0]. The checkbox index used below then points at the matching activity
			// and package.
			Arrays.sort(systemApps,String.CASE_INSENSITIVE_ORDER);		//sort arrays
			Arrays.sort(allApps,new ArrayComparator());

			for(int m=0;m<allApps.length;m++){

				if(AppsToShow.contains("$"+allApps[m][1]+"$") && PackagesToShow.contains("$"+allApps[m][2]+"$")){

					showApps[m] = true;
				}
				else{
					showApps[m] = false;
				}
			}

			builder.setTitle("Select Which Apps to Show");
			builder.setMultiChoiceItems(systemApps, showApps,	//multi-select listview
					new DialogInterface.OnMultiChoiceClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked){
					showPkgs[which] = isChecked;
				}
			});

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					String temp = "";
					String temp1 = "";

					// Each selected name is wrapped as "$name$", e.g. "$a$$b$" for two apps. The
					// bound equals the array length.
					for(int i=0;i<listSize - 1;i++){
						if(showApps[i]){
							temp = temp + "$" + allApps[i][1] + "$";	//update string with next name

							temp1 = temp1 + "$" + allApps[i][2] + "$";
						}
					}
					String query = "UPDATE appDB SET apps=? WHERE category=?";
					String query1 = "UPDATE appDB SET packages=? WHERE category=?";
					// Bound parameters need no quote escaping. name keeps the underscore form
					// stored in the category column.
					db.execSQL(query, new Object[]{temp, name});		
					db.execSQL(query1, new Object[]{temp1, name});
				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});

			return true;	//when task is complete, thread returns
		}
	}

	public void populateData(long db_size){		//creates an array for the listview

		String[] ICON = {"_id","icon"};

		// Names and icons are read by two queries ordered by _id, so entries[i][0] and
		// entries[i][1] come from the same row. Sorting has to wait until both columns are filled,
		// or the pairs would split.
		entries = new String[(int)db_size][2];

		int i=0,j=0;
		while(cursor.moveToNext()){
			String log = cursor.getString(1);	
			entries[i][0] = log.replace("_", " ");		// store the text of the category name

			i++;
		}

		cursor.close();
		cursor = db.query("appDB",ICON, null, null, null, null, "_id");//define a cursor to iterate through the resulting database passed from the query
		while(cursor.moveToNext()){
			String log = cursor.getString(1);
			entries[j][1] = log.replace("_", "");		//store the number of the icon to be set for the row

			j++;
		}

		Arrays.sort(entries,new ArrayComparator());		//sort the array
	}
	/**
	 * Orders rows case-insensitively by column 0. A null in column 0 throws NullPointerException.
	 */
	class ArrayComparator implements Comparator<String[]> {	//a comparator for the 2D array, by the first column
		@Override
		public int compare(String[] a, String[] b){
			String e1 = a[0];
			String e2 = b[0];
			return e1.compareToIgnoreCase(e2);

		}
	}

	public void loadPreferences(){		//read the user preferences file
		SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPreferences", Activity.MODE_PRIVATE);

		uiSizeSetting = mySharedPreferences.getString("uiSize","medium");
	}

	public int scaleObject(int obj){		//convert dp to pixels for the current display

		// Converts dp to pixels, e.g. 40 dp at density 1.5 gives 60 px.
		return Math.round(obj * metrics.density);
	}
}
