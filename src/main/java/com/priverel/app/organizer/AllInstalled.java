/*
 * Runs the main app-organizer screen: it scans launcher activities into the SQLite table
 * installedDB, shows them or one category in a ListView, and lets the user build categories kept
 * in appDB and shortcuts kept in shortcutDB. A category's members are stored as two parallel
 * strings in appDB: activities go in apps, and packages or shortcut URIs go in packages, each
 * entry wrapped as $value$. setShownApps splits those strings back into AppList rows. onCreate
 * sets the theme, views and tables, then checkFirstRun either runs LoadAppsTask, which ends by
 * calling initUI, or calls initUI directly; refreshLists, loadList and refreshDrawers use the
 * adapters and views that initUI creates, so it must run first. mCatListPos, currCat, apps and
 * mCategoryList are shared by every handler, with mCatListPos 0 treated as the All Apps view, and
 * most handlers rebuild apps from the database and then reload mAdapter.
 */
package com.priverel.app.organizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.priverel.app.organizer.adapters.AllAppsAdapter;
import com.priverel.app.organizer.adapters.AppListAdapter;
import com.priverel.app.organizer.adapters.CheckboxAdapter;
import com.priverel.app.organizer.adapters.NavDrawerListAdapter;
import com.priverel.app.organizer.adapters.ShortcutsAdapter;
import com.priverel.app.organizer.comparables.AppCheckboxComparable;
import com.priverel.app.organizer.comparables.AppCountComparable;
import com.priverel.app.organizer.comparables.CatListComparable;
import com.priverel.app.organizer.comparables.MyIntComparable;
import com.priverel.app.organizer.comparables.ShortcutComparator;
import com.priverel.app.organizer.utils.AppCheckboxList;
import com.priverel.app.organizer.utils.AppList;
import com.priverel.app.organizer.utils.CatInfo;
import com.priverel.app.organizer.utils.Const;
import com.priverel.app.organizer.utils.DataOpenHelper;
import com.priverel.app.organizer.utils.IconBitmap;
import com.priverel.app.organizer.utils.DrawerItemClickListener;
import com.priverel.app.organizer.utils.HelpOnTouchListener;
import com.priverel.app.organizer.utils.IconSelect;
import com.priverel.app.organizer.utils.OnAppLongClickListener;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Activity that owns the database handle, the list and drawer adapters and the dialogs for editing
 * categories; its lifecycle methods keep the shown list in step with installedDB and appDB.
 */
public class AllInstalled extends Activity  {
	
	// Database related variables
	private DataOpenHelper helper = new DataOpenHelper(this);
	/**
	 * Opened once in initVariables and closed in onDestroy. Every query in this class and its
	 * inner tasks goes through it, except the inserts in ShortcutToDB and AppToDB, which open
	 * their own helper and connection.
	 */
	public SQLiteDatabase db;
	/**
	 * Used by getAllApps for its five parallel column queries; each one is closed before that
	 * method returns.
	 */
	private Cursor cursor1, cursor2, cursor3, cursor4, cursor5;
	/**
	 * Projection pairs where column 0 is _id and column 1 is the named value, which is why readers
	 * call getString(1), getBlob(1) or getInt(1).
	 */
	final String[] APPS =
		{BaseColumns._ID, "apps"};
	final String[] PKGS =
		{BaseColumns._ID, "packageNames"};
	final String[] ICONS =
		{BaseColumns._ID, "icon"};
	final String[] ACTS =
		{BaseColumns._ID, "activityNames"};
	public final String[] CNTS =
		{BaseColumns._ID, "launchCount"};	
	/**
	 * Set by the edit-app-list action in editCategory from the category's apps and packages
	 * columns; null is replaced with an empty string before setAppsTask runs its contains checks
	 * on them.
	 */
	private String AppsToShow;
	private String PackagesToShow;
	
	// List related variables
    public ListView lv;
    private NavDrawerListAdapter navDrawerAdapter;
    public AllAppsAdapter mAdapter;
    /**
     * Rows shown right now. After refreshLists it is the same list object as allApplications;
     * elsewhere it is rebuilt by setShownApps for the current category.
     */
    public List<AppList> apps;
    /**
     * Static copy of the full installed list, refreshed from installedDB by refreshLists and
     * reloadList.
     */
    public static List<AppList> allApplications;
    /**
     * Built by getCategoryInfo with the All Apps entry added first, then sorted by
     * CatListComparable; mCatListPos indexes into it.
     */
    public List<CatInfo> mCategoryList;
    
    // Checks for first run and show help menu indicator
    public boolean firstrun;
    /**
     * firstrun gates the initial scan, and each help flag shows one overlay image a single time
     * before it is saved as false.
     */
    public boolean firstrunhelp1;
    public boolean firstrunhelp2;
    public boolean firstrunhelp3;
    
    // Alert Dialog stuff
    private AlertDialog.Builder editCatAlertDialog;
    /**
     * Positions match the switch cases in editCategory: 0 edit app list, 1 add shortcut, 2 delete
     * shortcut, 3 rename, 4 change icon. Reordering this array requires changing those cases too.
     */
    private final CharSequence[] mItems = {"edit app list", "add shortcut", "delete shortcut", "rename", "change icon"};
    public final CharSequence[] appSelect = {"view app info", "launch app"};
    public final CharSequence[] scSelect = {"launch shortcut"};
    
    // Preference variables
    public static String uiSizeSetting;
    /**
     * sortBy holds a Const.SORTBY_ value. drawerSide is compared against left, and any other value
     * means the right side.
     */
    public static int sortBy;
    public static String drawerSide;
    /**
     * When true, Back on All Apps sends the user to the home screen instead of finishing this
     * activity.
     */
    public boolean keepInMemory;
    /**
     * Controls whether settingImage shows as a sort toggle on All Apps; inside a category the same
     * image serves as the edit button.
     */
    public boolean showSortToggle;
    
    // Drawer toggle variables
    public DrawerLayout mDrawerLayout;
    private ListView leftDrawerList;
    private ListView rightDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Index into mCategoryList of the category on screen; 0 means the All Apps view, which
     * onResume, onBackPressed, the receiver and the edit button all test.
     */
    public int mCatListPos;
    /**
     * Category on screen. refreshLists resets it to an empty CatInfo, so its packageNames may be
     * null, which the OK handler in setAppsTask checks.
     */
    public CatInfo currCat = new CatInfo();
    private RelativeLayout leftDrawerFrame;
    private RelativeLayout rightDrawerFrame;
    private RelativeLayout leftSettingsBtn;
    private RelativeLayout leftAddCategoryBtn;
    private RelativeLayout rightSettingsBtn;
    private RelativeLayout rightAddCategoryBtn;
    private ImageView leftNavDrawerImage;
    private ImageView rightNavDrawerImage;
    private ImageView leftAddImage;
    private ImageView rightAddImage;
    public ImageView settingImage;
    private DisplayMetrics metrics;
    /**
     * Pixel size derived from uiSizeSetting by setUiSize; passed to every adapter and used for the
     * title and add-button sizes.
     */
    public int iconSize;
    
    // Title header and help menu
    public TextView titleText;
    public ImageView titleImage;
    public ImageView helpImageView;
    public IconSelect icons;
    
    // Misc. other variables
    public UpdateListReceiver receiver;
    public IntentFilter filter;
    public static boolean refreshApps = false;
    private Random random;    
    
    // Ad stuff variable
    private AdView adView;
       
    
	/**
	 * The order matters. Preferences supply the size setting, initVariables creates metrics, and
	 * getMetrics fills it so scaleObject works. setUiSize then calls setTheme, which must come
	 * before setContentView, and requestWindowFeature for the custom title must also come before
	 * setContentView. Tables are created before checkFirstRun so that the scan or initUI finds
	 * them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Set custom in and out animations
        overridePendingTransition(R.anim.zoom_out, R.anim.zoom_out);
        
		super.onCreate(savedInstanceState);	
		loadPreferences();
        initVariables();
        
        // Scale the different sizes of the theme according to screen density
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setUiSize(uiSizeSetting);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.datalog);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        
        initViews();        
        createAllTables();
        checkFirstRun();
	}
	
	/**
	 * Reloads whichever view is shown. On the first run nothing is refreshed, because initUI,
	 * which creates mAdapter and settingImage, only runs after the scan finishes. The receiver is
	 * registered at the end and paired with unregisterReceiver in onPause, so broadcasts only
	 * update the list while the activity is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        
        //Refresh the list with latest data
        if (mCatListPos != 0)
        {
        	reloadList(mCatListPos);
        }
        else if (!firstrun)
        {
        	refreshLists();
        }
        
        // Ad stuff
        if (!isAdFreeKeyInstalled())
        {
        	// runOnUiThread runs the action at once when called on the UI thread, as lifecycle
        	// methods are, so adView is assigned before resume is called on it.
        	if (adView == null)
        		runOnUiThread(new Runnable() { public void run() { initAds(); } });            
            adView.resume();          
        }
        else
        {
        	// If the ad-free package has been installed since the banner was added, the banner
        	// view is taken out of the layout and dropped.
        	if (adView != null)
        	{
        		((RelativeLayout) findViewById(R.id.content_frame)).removeView(adView);
        		adView = null;
        	}
        }
        
        // Register receiver here so the list can be updated by broadcast
        registerReceiver(receiver, filter);      
	}
	
	/**
	 * Destroys the banner when the key is absent, creating it first if needed, then closes db;
	 * nothing may query db after this.
	 */
	@Override
	protected void onDestroy() {
    	if (!isAdFreeKeyInstalled())
    	{
    		if (adView == null)
    			runOnUiThread(new Runnable() { public void run() { initAds(); } });
    		adView.destroy();
    	}
    	db.close();
    	super.onDestroy();
	}
	
	/**
	 * Pauses the banner in the same way as onResume resumes it, then unregisters the receiver
	 * registered in onResume before calling super.
	 */
	@Override
	protected void onPause() {		
		if (!isAdFreeKeyInstalled())		
		{
    		if (adView == null)
                runOnUiThread(new Runnable() { public void run() { initAds(); } });          
    		adView.pause();
		}		
        // Unregister receiver here
        unregisterReceiver(receiver);
		super.onPause();
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Rebuilds the drawer contents and lock modes when the activity comes back. It is skipped on
	 * the first run because the drawers are not set up until initUI.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (!firstrun)
			refreshDrawers();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Back from a category returns to All Apps and restores the sort icon. Back from All Apps
	 * saves preferences and then either starts a HOME intent, leaving this activity alive, or
	 * finishes normally when keepInMemory is false.
	 */
	@Override
	public void onBackPressed() {
		if (mCatListPos != 0)
		{
			refreshLists();
			
			// Only show the sort toggle in all apps
			if (showSortToggle)
			{
				settingImage.setVisibility(View.VISIBLE);
				
				if (sortBy == Const.SORTBY_ALPHABET)
					settingImage.setImageResource(R.drawable.alphasort);
				else
					settingImage.setImageResource(R.drawable.countsort);
			}
			else
			{
				settingImage.setVisibility(View.GONE);
			}
		}
		else
		{
			savePreferences();
			if (keepInMemory)
			{
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(startMain, Const.ACTIVITY_RESULT_HOME);
			}
			else
			{
				super.onBackPressed();
			}
		}
	}
	
	// Broadcast receiver to reload the list
	public class UpdateListReceiver extends BroadcastReceiver {
		Context cxt;

		// Constructor
		public UpdateListReceiver(Context context) {
			cxt = context;
		}

		/**
		 * Handles Const.ACTION_UPDATE_LIST. It reloads the current category through loadList,
		 * which reads its rows from the database again, or rebuilds All Apps; nothing happens
		 * before the first scan has completed.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("INFO", "Reloading list...");
			if (mCatListPos != 0)
				loadList(mCatListPos);
			else if (!firstrun)
				refreshLists();
		}
	}
    
    /**
     * Creates the receiver and filter, metrics, the database and the help flags. It must run
     * before setUiSize and createAllTables, which use metrics and db. firstrun is read again here
     * with the same key and default as in loadPreferences.
     */
    private void initVariables()
    {
		// Broadcast receiver to reload the list
		receiver = new UpdateListReceiver(this);
		filter = new IntentFilter();
		filter.addAction(Const.ACTION_UPDATE_LIST);
		
		metrics = new DisplayMetrics();
        db = helper.getReadableDatabase();	
        apps = new ArrayList<AppList>();
        
    	// New Icon class to use to select category icons
    	icons = new IconSelect(this);
		
        // Random number generator for generating colors
        random = new Random();
        
        // Retrieve all the first run checks from preferences
		SharedPreferences mySharedPreferences = getSharedPreferences("mySharedPreferences", Activity.MODE_PRIVATE);
		firstrunhelp1 = mySharedPreferences.getBoolean("help1", true);
		firstrunhelp2 = mySharedPreferences.getBoolean("help2", true);
		firstrunhelp3 = mySharedPreferences.getBoolean("help3", true);
		firstrun = mySharedPreferences.getBoolean("firstrun", true);
    }
    
    /**
     * Binds the title and drawer-indicator views right after setContentView; the remaining views
     * are bound in initUI. titleImage is sized from iconSize, so setUiSize has to run first.
     */
    private void initViews()
    {
        // Get all views from the datalog.xml
		titleImage = (ImageView) findViewById(R.id.header);
		titleText = (TextView) findViewById(R.id.title);
		leftNavDrawerImage = (ImageView) findViewById(R.id.left_drawer_ind);
		rightNavDrawerImage = (ImageView) findViewById(R.id.right_drawer_ind);
		leftDrawerFrame = (RelativeLayout) findViewById(R.id.left_drawer_frame);
		rightDrawerFrame = (RelativeLayout) findViewById(R.id.right_drawer_frame);			
		helpImageView = (ImageView)findViewById(R.id.help_view);
		
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.dhome));				
		titleImage.getLayoutParams().height = iconSize;
		titleImage.getLayoutParams().width = iconSize;
        titleText.setText("Apps");
        
        // Touch listener for the help overlay
        helpImageView.setOnTouchListener(new HelpOnTouchListener());

        // Initialize the drawer layout frame based on user preference
		if (drawerSide.equals("left"))
		{
			leftNavDrawerImage.setVisibility(ImageView.VISIBLE);
			rightNavDrawerImage.setVisibility(ImageView.GONE);
		}
		else
		{
			leftNavDrawerImage.setVisibility(ImageView.GONE);
			rightNavDrawerImage.setVisibility(ImageView.VISIBLE);
		}    	
    }
    
    /**
     * Each table is created only if missing, so running this on every start leaves existing rows
     * untouched.
     */
    private void createAllTables()
    {
        // Create all the tables and stuff
        createTable("appDB",Const.cat_columns,Const.cat_columnTypes); 
		createTable("shortcutDB",Const.sc_columns,Const.sc_columnTypes);
		createTable("installedDB",Const.installed_columns,Const.installed_columnTypes);
    }
    
    /**
     * Maps the size setting to a theme and a base dp size: small 30, medium 40, large 50, and any
     * other string 60, then scales it. For example, medium on a screen with density 1.5 gives
     * round(40*1.5) = 60 pixels.
     */
    private void setUiSize(String size)
    {
		if (size.equals("small"))
		{
			setTheme(R.style.CustomThemeSmall);
			iconSize = scaleObject(30);
		}
		else if (size.equals("medium"))
		{
			setTheme(R.style.CustomThemeMedium);
			iconSize = scaleObject(40);
		}
		else if (size.equals("large"))
		{
			setTheme(R.style.CustomThemeLarge);
			iconSize = scaleObject(50);
		}
		else
		{
			setTheme(R.style.CustomThemeExtraLarge);
			iconSize = scaleObject(60);
		}  	
    }
    
    /**
     * On the first run it asks before scanning: Proceed starts LoadAppsTask, whose onPostExecute
     * calls initUI, while Cancel finishes the activity. Later runs go straight to initUI.
     */
    private void checkFirstRun()
    {        
		// Show loading dialog first then kicks off asynctask to load all apps    
		if (firstrun)
		{
			// Show some info before scanning all apps for the first time
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("The application needs to scan your device for installed applications.");
			alertDialogBuilder.setPositiveButton("Proceed",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							new LoadAppsTask(AllInstalled.this).execute();
						}
					});
			alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
							finish();
						}
					});
			alertDialogBuilder.show();		
		}
		else
		{
			runOnUiThread(new Runnable() { public void run() { initUI(); } });
		}    	
    }
    
    /**
     * Builds the list and its click handlers, the edit or sort button, both drawers and their
     * buttons, then fills them through refreshLists and refreshDrawers. mCategoryList is loaded
     * here only while it is still null, and doing so sets mCatListPos to 0.
     */
    private void initUI()
    {                                 
        // Get the list and create the app list adapter
        lv = (ListView) findViewById(R.id.list);           
        mAdapter = new AllAppsAdapter(this, R.layout.datalog_item_row_no_next_icon, Color.BLACK, Color.WHITE, apps, iconSize);
        // Set the adapter for the list and initialize contents
        lv.setAdapter(mAdapter);                          
        lv.setTextFilterEnabled(true);
        lv.setBackgroundResource(R.color.black);
	    	 
        // Setup on item click listener
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent,
        				final View view, int position, long id) {
        		// Rows whose activity is android.shortcut come from a category's shortcut entries;
        		// all other rows are launched by explicit package and activity.
        		if (!apps.get(position).activity.equals("android.shortcut")) {
        			Intent intent = new Intent(Intent.ACTION_MAIN);
        			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(
        					new ComponentName(apps.get(position).pkg,
        					apps.get(position).activity));
					try
					{
						startActivityForResult(intent, Const.ACTIVITY_RESULT_APP);
						// The launch count grows in memory and in installedDB, where the stored
						// value is read back and increased by one, so a stored 4 becomes 5. The
						// lookup and the update match on activityNames alone.
						apps.get(position).count = apps.get(position).count + 1;
						// Update launch count for this app in the database
						Cursor countCursor = db.query(
								"installedDB",
								CNTS,
								"activityNames='" + apps.get(position).activity + "'",
								null,
								null, null, BaseColumns._ID);
						countCursor.moveToNext();
						int itemCount = countCursor.getInt(1) + 1;
						String insertSQL = "UPDATE installedDB SET launchCount=" + itemCount + " WHERE activityNames='" + apps.get(position).activity + "'";
						db.execSQL(insertSQL);
						countCursor.close();
					} catch (ActivityNotFoundException e)
							{						
							// When the component no longer exists, its installedDB row is deleted
							// and the clicked row is dropped from apps and from the adapter.
							Toast.makeText(
								AllInstalled.this,
								"Application not found. It may have been uninstalled or disabled. Removing from list.",
								Toast.LENGTH_LONG).show();
							// Application does not exist, remove it from the database and the arraylist and refresh
							db.delete("installedDB", "activityNames=?", new String[] { apps.get(position).activity });
							apps.remove(position);
							mAdapter.clear();
							mAdapter.addAll(apps);
							mAdapter.notifyDataSetChanged();
							}
					// On All Apps the list is rebuilt from installedDB, so the count sort picks up
					// the new launch count.
					if (mCatListPos == 0)
					{
						refreshLists();
					}
        		} else {        			        	            
       	            try
       	            {
       	            	// Shortcut rows store pkg as uri::id; only the part before :: is parsed
       	            	// back into an Intent, and the shortcutDB id after it is ignored here.
       	            	Intent intent = Intent.parseUri(apps.get(position).pkg.split("::")[0], Intent.FLAG_ACTIVITY_NEW_TASK );
       	                startActivityForResult(intent, Const.ACTIVITY_RESULT_APP);
       	            }  catch (URISyntaxException | ActivityNotFoundException e) {
       	                e.printStackTrace();
       	                Toast.makeText(
   								AllInstalled.this,
   								"Application not found. It may not be installed.  Delete this shortcut.",
   								Toast.LENGTH_LONG).show();     	                   	                   	                
       	            }
        		}
        	}
        });
        
        // Setup on long click listener
        lv.setOnItemLongClickListener(new OnAppLongClickListener(this));
        
        // Drawer Layout and ListView
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    leftDrawerList = (ListView) findViewById(R.id.left_drawer);	    
	    leftSettingsBtn = (RelativeLayout) findViewById(R.id.left_btn_adv_settings);
	    leftAddCategoryBtn = (RelativeLayout) findViewById(R.id.left_btn_add_category);
	    leftAddImage = (ImageView) findViewById(R.id.left_img_add_category);
	    rightDrawerList = (ListView)findViewById(R.id.right_drawer);
	    rightSettingsBtn = (RelativeLayout) findViewById(R.id.right_btn_adv_settings);
	    rightAddCategoryBtn = (RelativeLayout) findViewById(R.id.right_btn_add_category);
	    rightAddImage = (ImageView) findViewById(R.id.right_img_add_category);
	    
	    // Get category info from app db
	    if (mCategoryList == null)
	    {
	    	// Later changes go through refreshDrawers and the edit handlers, which reassign
	    	// mCategoryList.
	    	mCategoryList = getCategoryInfo();
	    	// Sort the list based on category name
	    	Collections.sort(mCategoryList, new CatListComparable());
	        mCatListPos = 0;
	    }
	    
		// Setup the edit button
        settingImage = (ImageView) findViewById(R.id.setting);
        // This image serves two roles: in a category it opens editCategory, and on All Apps it
        // toggles the sort between launch count and alphabetical order.
        settingImage.getLayoutParams().height = iconSize;
        
        // Only show the sort toggle in all apps
        if (!showSortToggle)
        	settingImage.setVisibility(View.GONE);
        
        settingImage.setImageResource(R.drawable.edit);
        
        // Setup the onclick action
        settingImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (mCatListPos != 0)
            	{
            		editCategory();
            	}
            	else
            	{
                	// Collections.sort is stable, so sorting by ShortcutComparator first means
                	// apps with equal launch counts keep that order after the count sort.
                	// Switching back to alphabetical leaves only the ShortcutComparator order.
                	Collections.sort(apps, new ShortcutComparator());
                	if (sortBy != Const.SORTBY_COUNT)
                	{
                		sortBy = Const.SORTBY_COUNT;
                		settingImage.setImageResource(R.drawable.countsort);
                    	Collections.sort(apps, new AppCountComparable());
                	}
                	else
                	{
                		sortBy = Const.SORTBY_ALPHABET;
                		settingImage.setImageResource(R.drawable.alphasort);
                	}
                	// The new sortBy is saved at once, so refreshLists and the next start use it.
                	savePreferences();
                	
                	// Refresh the list with newly ordered data
                	mAdapter.clear();
                	mAdapter.addAll(apps);
                	mAdapter.notifyDataSetChanged();
            	}
            }
        });
		// Both drawers share one adapter, so refreshDrawers updates both together, while only the
		// drawer on drawerSide is unlocked.
		navDrawerAdapter = new NavDrawerListAdapter(this, R.layout.drawer_item, mCategoryList, iconSize);
        // Set the drawer layout to the list
	    leftDrawerList.setAdapter(navDrawerAdapter);
	    rightDrawerList.setAdapter(navDrawerAdapter);
	    // Set the list's click listener for each item
	    leftDrawerList.setOnItemClickListener(new DrawerItemClickListener(this));
	    rightDrawerList.setOnItemClickListener(new DrawerItemClickListener(this));	    
	    // ActionBarDrawerToggle listens to the drawer's open, close and slide events
	    mDrawerToggle = new ActionBarDrawerToggle(
	    		this,                       /* host Activity */
	    		mDrawerLayout,              /* DrawerLayout object */
	    		R.drawable.edit,     /* nav drawer image to replace 'Up' caret */
	    		R.string.open_drawer,         /* "open drawer" description */
	    		R.string.close_drawer         /* "close drawer" description */
	    		) {

	    	/** Called when a drawer has settled in a completely closed state. */
	    	public void onDrawerClosed(View view) {
	    	}

	    	/** Called when a drawer has settled in a completely open state. */
	    	public void onDrawerOpened(View drawerView) {	
	    		// Second help overlay: it is shown the first time a drawer opens and then saved as
	    		// seen.
	    		if (firstrunhelp2)
	    		{
	    			helpImageView.setVisibility(ImageView.VISIBLE);
	    			helpImageView.setImageDrawable(getResources().getDrawable(R.drawable.help2));
					firstrunhelp2 = false;
					savePreferences();
	    		}
	    	}
	    	
	    	public void onDrawerSlide(View drawerView, float slideOffset)
	    	{
	    		// Moves the indicators by up to 10 dp as the drawer slides, with slideOffset
	    		// running from 0 to 1. At half open on a density 2 screen the left indicator moves
	    		// round(-10*2)*0.5 = -10 pixels.
	    		leftNavDrawerImage.setTranslationX(scaleObject(-10)*slideOffset);
	    		rightNavDrawerImage.setTranslationX(scaleObject(10)*slideOffset);
	    	}
	    };
		mDrawerLayout.setDrawerListener(mDrawerToggle);	    	        
		
	    leftNavDrawerImage.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v)
	        {
	        	// The indicator toggles its drawer frame: it closes the drawer when open and opens
	        	// it otherwise.
	        	if (mDrawerLayout.isDrawerOpen(leftDrawerFrame))
	    		{
	       			mDrawerLayout.closeDrawer(leftDrawerFrame);
	    		}
	    		else
	    		{
	       			mDrawerLayout.openDrawer(leftDrawerFrame);	    			
	    		}
	        }});
	    
	    rightNavDrawerImage.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v)
	        { 
	        	if (mDrawerLayout.isDrawerOpen(rightDrawerFrame))
	    		{
	    			mDrawerLayout.closeDrawer(rightDrawerFrame);
	    		}
	    		else
	    		{
	    			mDrawerLayout.openDrawer(rightDrawerFrame);	    			
	    		}
	        }});
	    
	    leftSettingsBtn.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v)
	        {
	        	// Finishing here means a later return goes through onCreate in a new instance,
	        	// which reloads preferences and theme.
	        	startActivity(new Intent(getBaseContext(), Preferences.class));
	        	finish();
	        }
	    });
	    
	    rightSettingsBtn.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v)
	        {
	        	startActivity(new Intent(getBaseContext(), Preferences.class));
	        	finish();
	        }
	    });
	    
	    // Both add-category buttons call addCategory, and their icon heights follow iconSize.
	    leftAddCategoryBtn.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v)
	        {
	        	addCategory();
	        }
	    });	    
	    leftAddImage.getLayoutParams().height = iconSize;
	    
	    rightAddCategoryBtn.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v)
	        {
	        	addCategory();
	        }
	    });	    
	    rightAddImage.getLayoutParams().height = iconSize;		
	    
		// Refresh the lists with proper data
		refreshLists();
		
	    // Initialize all drawers and actions
	    refreshDrawers();
	    
	    // Run garbage collector to free up memory
	    // Call it after initializing all of the UI
	    System.gc();
    }
    
    // Repopulate the list and set the title and images
    public void refreshLists()
    {
		// Resets to the All Apps view: it clears currCat and mCatListPos, reloads every app from
		// installedDB already ordered by name, and sorts by launch count only when that mode is
		// chosen. It needs initUI to have run, because it uses settingImage, mAdapter and, through
		// refreshDrawers, the drawer views.
		currCat = new CatInfo();
		mCatListPos = 0;
		allApplications = getAllApps();
    	// After this, apps and allApplications are the same list, so sorting apps also reorders
    	// allApplications.
    	apps = allApplications;

    	// Set the drawable for the top left icon
    	if (sortBy == Const.SORTBY_COUNT)
    	{
    		Collections.sort(apps, new AppCountComparable());
    		settingImage.setImageResource(R.drawable.countsort);
    	}
    	else
    	{
    		settingImage.setImageResource(R.drawable.alphasort);
    	}
    	
    	// Only show the sort toggle in all apps
    	if (showSortToggle)
    		settingImage.setVisibility(View.VISIBLE);
    	else
    		settingImage.setVisibility(View.GONE);
		
    	// Refresh the list with newly ordered data
    	mAdapter.clear();
    	mAdapter.addAll(apps);
    	mAdapter.notifyDataSetChanged();
    	titleImage.setImageDrawable(getResources().getDrawable(R.drawable.dhome));
        titleText.setText("Apps");
        
        // Initialize all drawers and actions
        refreshDrawers();
    }
    
    // Reload the list with up to date data
    public void reloadList(int position)
    {
		// Refreshes the cached allApplications before showing the category at position; loadList
		// itself reads the category rows from the database through setShownApps.
		Log.i("INFO", "Reloading list...");
		allApplications = getAllApps();
		loadList(position);
    }
    
    // Load the list with the proper data
    public void loadList(int position)
    {
		// Uses the packageNames and appNames strings cached in mCategoryList, so appDB changes
		// appear here only after mCategoryList has been reloaded.
		apps = setShownApps(mCategoryList.get(position).packageNames, mCategoryList.get(position).appNames);
		Collections.sort(apps, new ShortcutComparator());
		
		// Set the drawable for title icon, different from ImageResource
		if (mCatListPos != 0)
		{
			// Category icons are stored as an underscore followed by a number, as addCategory
			// writes them; removing underscores leaves the number for icons.selectIcon, so _7
			// gives 7.
			titleImage.setImageDrawable(icons.selectIcon(Integer.parseInt(mCategoryList.get(position).icon.replace("_", ""))));
		}
		else
		{
			// Show the home icon if it is "All Apps"
			titleImage.setImageResource(R.drawable.dhome);
		}
		
		// Set the top title to the category name
		titleText.setText(mCategoryList.get(position).name.replace("_", " "));
		
		// Refresh the list with newly ordered data
    	mAdapter.clear();  	
    	mAdapter.addAll(apps);    	 
    	mAdapter.notifyDataSetChanged();
    }
    
    // Initializes the left drawer or right drawer 
    public void refreshDrawers()
    {
		// Update the drawer views depending on where it shows up
		if (drawerSide.equals("left"))
		{
			// Shows the indicator for drawerSide and locks the other drawer closed. Lock modes
			// change only when the other drawer is not already locked closed, which skips repeat
			// calls while the side stays the same. The categories are then reloaded and sorted
			// into the shared drawer adapter.
			leftNavDrawerImage.setVisibility(ImageView.VISIBLE);
			rightNavDrawerImage.setVisibility(ImageView.GONE);
			// Lock the drawer on the unused side
			if (mDrawerLayout.getDrawerLockMode(rightDrawerFrame) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
			{
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftDrawerFrame);
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawerFrame);
			}
		}
		else
		{
			leftNavDrawerImage.setVisibility(ImageView.GONE);
			rightNavDrawerImage.setVisibility(ImageView.VISIBLE);
			// Lock the drawer on the unused side
			if (mDrawerLayout.getDrawerLockMode(leftDrawerFrame) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
			{					
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawerFrame);
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawerFrame);
			
		    }				
		}
		
    	// Reload the category list
         mCategoryList = getCategoryInfo();
	        // Sort the list based on category name
         Collections.sort(mCategoryList, new CatListComparable());
		// Replaces the drawer contents with the freshly sorted categories and moves both lists
		// back to their first item.
		navDrawerAdapter.clear();
		navDrawerAdapter.addAll(mCategoryList);
		navDrawerAdapter.notifyDataSetChanged();
		leftDrawerList.setSelectionAfterHeaderView();
		rightDrawerList.setSelectionAfterHeaderView();
    }
    
    /**
     * Returns every activity that answers a launcher MAIN intent, taken straight from the package
     * manager rather than from installedDB.
     */
    public List<ResolveInfo> getShownApps()
    {
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		List<ResolveInfo> rsvAppsList = getBaseContext()
				.getPackageManager().queryIntentActivities(mainIntent, 0);
		return rsvAppsList;    	
	}
    
    // Returns a list of all installed AppList objects gathered from the database
    public List<AppList> getAllApps()
    {
    	// Runs one query per column over installedDB, all with the same ORDER BY, and advances the
    	// five cursors together. This relies on each query returning rows in the same order, so
    	// row n of each cursor describes one app. Rows for this package and its ad-free key are
    	// skipped.
    	List<AppList> result = new ArrayList<AppList>();
		cursor1 = db.query("installedDB", APPS, null, null, null, null, "apps COLLATE NOCASE");
		
		cursor2 = db.query("installedDB", PKGS, null, null, null, null, "apps COLLATE NOCASE");
		
		cursor3 = db.query("installedDB", ACTS, null, null, null, null, "apps COLLATE NOCASE");
		
		cursor4 = db.query("installedDB", ICONS, null, null, null, null, "apps COLLATE NOCASE");
		
		cursor5 = db.query("installedDB", CNTS, null, null, null, null, "apps COLLATE NOCASE");
		
		while (cursor1.moveToNext()) {
			cursor2.moveToNext();
			cursor3.moveToNext();
			cursor4.moveToNext();
			cursor5.moveToNext();
			
			// Don't list itself and its adfreekey
			if ((!cursor2.getString(1).equals("com.priverel.app.organizer")) && (!cursor2.getString(1).equals("com.priverel.app.organizer.adfreekey")))
			{
				AppList item = new AppList(this);
				item.addAppName(cursor1.getString(1));
				item.addAppPkg(cursor2.getString(1));
				item.addAppActivity(cursor3.getString(1));
				item.addIconBytes(cursor4.getBlob(1));
				item.addCount(cursor5.getInt(1));
				result.add(item);
			}
		}
		cursor1.close();
		cursor2.close();
		cursor3.close();
		cursor4.close();
		cursor5.close();
		return result;
    }
    
	/**
	 * Builds the table definition from parallel column and type arrays. Name t, columns a and b,
	 * and types TEXT and INTEGER produce CREATE TABLE IF NOT EXISTS t (_id INTEGER PRIMARY KEY
	 * AUTOINCREMENT, a TEXT, b INTEGER);. Every table gets the _id key that the projections here
	 * read as column 0.
	 */
	public void createTable(String name, String[] columns, String[] types) {
		StringBuilder SQLcmdSB = new StringBuilder(1000);
		SQLcmdSB.append("CREATE TABLE IF NOT EXISTS " + name
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
		for (int i=0;i<columns.length;i++) {	
			SQLcmdSB.append(columns[i] + " " + types[i]);
			if (i != columns.length - 1)
				SQLcmdSB.append(", ");
			else
				SQLcmdSB.append(");");
		}
		String SQLcmd = SQLcmdSB.toString();
		db.execSQL(SQLcmd);
	}
	
	/**
	 * initializes all variables stored in the Shared Preference
	 *  defaults to MEDIUM icon size theme, first run true
	 */
	public void loadPreferences() {
		// Defaults apply on a fresh install: medium size, alphabetical sort, left drawer, keep in
		// memory, and sort toggle hidden. Called in onCreate before anything that uses these
		// values.
		SharedPreferences mySharedPreferences = 
			getSharedPreferences("mySharedPreferences", Activity.MODE_PRIVATE);	

		uiSizeSetting = mySharedPreferences.getString("uiSize", "medium");
		firstrun = mySharedPreferences.getBoolean("firstrun", true);
		sortBy = mySharedPreferences.getInt("sortby", Const.SORTBY_ALPHABET);
		drawerSide = mySharedPreferences.getString("drawerSide", "left");
		keepInMemory = mySharedPreferences.getBoolean("keepinmemory", true);
		showSortToggle = mySharedPreferences.getBoolean("showsorttoggle", false);
	}
	
	/**
	 * saves all variables stored in the Shared Preference
	 */
	public void savePreferences()
	{
		// Writes the size, the run and help flags, and the sort order using commit, which writes
		// synchronously. drawerSide, keepinmemory and showsorttoggle are only read by this class,
		// never written.
		SharedPreferences mySharedPreferences = 
			getSharedPreferences("mySharedPreferences", Activity.MODE_PRIVATE);	
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		editor.putString("uiSize", uiSizeSetting);
		editor.putBoolean("firstrun",firstrun);
		editor.putBoolean("help1",firstrunhelp1);
		editor.putBoolean("help2",firstrunhelp2);
		editor.putBoolean("help3",firstrunhelp3);
		editor.putInt("sortby", sortBy);
		editor.commit();
	}

    // Returns CategoryInfo for all categories
    private List<CatInfo> getCategoryInfo() {
		// Builds one CatInfo per appDB row, in _id order, after an All Apps entry that has no
		// apps. For each category it runs three more queries keyed on the category name and takes
		// the first row of each.
		String[] FROM = { BaseColumns._ID, "category" };
		String[] APPS = { BaseColumns._ID, "apps" };
		String[] PKGS = { BaseColumns._ID, "packages" };
		String[] ICON = { BaseColumns._ID, "icon" };
    	String temp;
    	List<CatInfo> info = new ArrayList<CatInfo>();
    	// Add the "All Apps" list item
    	CatInfo all = new CatInfo();
    	all.name = "All Apps";
    	info.add(all);
    	
    	
    	Cursor cursor = db.query("appDB", FROM, null, null, null, null, BaseColumns._ID);
    	while(cursor.moveToNext())
    	{
    		CatInfo cat = new CatInfo();
    		// Single quotes are doubled so the name can sit inside an SQL literal. The display
    		// name turns underscores into spaces and undoes the doubling, so a stored Kid's_Games
    		// gives temp Kid''s_Games and name Kid's Games.
    		temp = cursor.getString(1).replace("'", "''");
    		// Replace underscores with spaces for the display name
    		String nameNoBar = temp.replace("_", " ").replace("''", "'");
    		cat.name = nameNoBar;
        	Cursor cursorAppName = db.query("appDB", APPS, "category='" + temp + "'", null, null, null, BaseColumns._ID);
        	cursorAppName.moveToNext();
        	cat.appNames = cursorAppName.getString(1);
        	cursorAppName.close();
        	
        	Cursor cursorPkgName = db.query("appDB", PKGS, "category='" + temp + "'", null, null, null, BaseColumns._ID);
        	cursorPkgName.moveToNext();
        	cat.packageNames = cursorPkgName.getString(1);
        	cursorPkgName.close();
        	
        	Cursor cursorIcon = db.query("appDB", ICON, "category='" + temp + "'", null, null, null, BaseColumns._ID);
        	cursorIcon.moveToNext();
        	cat.icon = cursorIcon.getString(1);
        	cursorIcon.close();
        	
        	info.add(cat);
    	}
    	cursor.close();    	
    	return info;
    }
    
    // Builds the AppList entries for the given package and activity lists
    public List<AppList> setShownApps(String pkgNames, String actNames)
    {
    	// Turns a category's two parallel strings into AppList rows. Both strings look like
    	// $a$$b$: dropping the first and last character and splitting on $$ gives [a, b], so entry
    	// j of the packages pairs with entry j of the activities. Null or empty package text
    	// yields an empty list.
    	List<AppList> catApps = new ArrayList<AppList>();
    	String divider = "\\$\\$";

    	// If there are no apps in this category, leave the list empty
		if (pkgNames == null || pkgNames.equals("")) { }
		else
		{
			// Get rid of the 1st and last $
			pkgNames = pkgNames.substring(1, pkgNames.length()-1);
			// actNames is indexed by the same j as pkgNames below, so it has to hold at least as
			// many entries.
			actNames = actNames.substring(1, actNames.length()-1);
			String[] shownApps = pkgNames.split(divider);
			String[] shownActs = actNames.split(divider);			
			final String[] SHORTCUT_NAME = {BaseColumns._ID, "name"};			
			Cursor cursor = db.query("shortcutDB", SHORTCUT_NAME, null, null, null, null, BaseColumns._ID);
			
			for (int i = 0; i < shownApps.length - 1; i++) {
				shownApps[i].replaceAll("$","");
				shownActs[i].replaceAll("$","");
			}
			
			for (int j = 0; j < shownApps.length; j++) {
				AppList entry = new AppList(this);
				// Shortcut entries keep uri::id in the package slot. The id after :: selects the
				// shortcutDB row that supplies the name and icon, while the full uri::id text is
				// kept as pkg so a click can parse the URI.
				if (shownActs[j].equals("android.shortcut")) {
					String[] intentInfo = shownApps[j].split("::");
					Cursor scCursor = db.query(
							"shortcutDB",
							SHORTCUT_NAME,
							"_id='" + intentInfo[1] + "'",
							null, null, null, BaseColumns._ID);
					scCursor.moveToNext();
					String name = scCursor.getString(1);
					entry.addAppName(name);
					entry.addAppPkg(shownApps[j]);
					entry.addAppActivity("android.shortcut");
					scCursor.close();
					scCursor = db.query(
							"shortcutDB",
							ICONS,
							"_id='" + intentInfo[1] + "'",
							null, null, null, BaseColumns._ID);
					scCursor.moveToNext();
					entry.addIconBytes(scCursor.getBlob(1));
					catApps.add(entry);
					scCursor.close();							
					
				} else {
					// Installed apps are looked up by package and activity. Entries whose
					// installedDB row is gone, for example after a failed launch deleted it, are
					// skipped, so stale members drop out of the view while appDB still lists them.
					cursor.close();
					cursor = db
							.query("installedDB", 
									APPS,
									"packageNames = ? AND activityNames = ?",
									new String[] { shownApps[j], shownActs[j] },									
									null, null, BaseColumns._ID);

					// Only add the ones that still exist in the database
					if (cursor.getCount() > 0) {

						cursor.moveToNext();
						entry.addAppName(cursor.getString(1));
						cursor.close();
						cursor = db
								.query("installedDB",
										PKGS,
										"packageNames='"
												+ shownApps[j]
												+ "' AND activityNames='"
												+ shownActs[j] + "'",
										null, null, null, BaseColumns._ID);
						cursor.moveToNext();
						entry.addAppPkg(cursor.getString(1));
						cursor.close();
						cursor = db
								.query("installedDB",
										ACTS,
										"packageNames='"
												+ shownApps[j]
												+ "' AND activityNames='"
												+ shownActs[j] + "'",
										null, null, null, BaseColumns._ID);
						cursor.moveToNext();
						entry.addAppActivity(cursor.getString(1));
						cursor.close();
						cursor = db
								.query("installedDB",
										ICONS,
										"packageNames='"
												+ shownApps[j]
												+ "' AND activityNames='"
												+ shownActs[j] + "'",
										null, null, null, BaseColumns._ID);
						cursor.moveToNext();
						entry.addIconBytes(cursor.getBlob(1));
						catApps.add(entry);
					}
				}			
			}	
			cursor.close();
			return catApps;
		}
		return catApps;
    }
    
    /**
     * Starts the checkbox dialog task; AppsToShow and PackagesToShow must already be set.
     */
    private void setApps()
    {
    	new setAppsTask(this).execute();
    }
	
    /**
     * Shows a progress dialog and reads all installedDB rows into checkbox items in the
     * background. It marks the apps already in the category and prepares a dialog whose OK button
     * writes the new membership strings to appDB; onPostExecute shows it.
     */
    private class setAppsTask extends AsyncTask<String, Void, Boolean> {
		
		private Context context;
		private ProgressDialog dialog;
		CheckboxAdapter cbAdapter;
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		List<AppCheckboxList> applist;
		AlertDialog.Builder builder;
		
		  public setAppsTask(Activity activity) {
			  context = activity;
			  dialog = new ProgressDialog(context);
			  mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			  applist = new ArrayList<AppCheckboxList>();
			  builder = new AlertDialog.Builder(AllInstalled.this);
			  
		  }
		  @Override
		  protected void onPreExecute() {
		    dialog.setMessage("loading installed applications list...");
		    dialog.show();
		    }

		  @Override
		  protected void onPostExecute(Boolean success) {
			  AlertDialog alert = builder.create();
			  dialog.dismiss();
			  alert.show();		    
		  }

		  @Override
		  protected Boolean doInBackground(String... params) {
		    String[] APPS =
		    		{BaseColumns._ID, "apps"};
		    String[] ACTS =
		    		{BaseColumns._ID, "activityNames"};
		    String[] PKGS =
		    		{BaseColumns._ID, "packageNames"};
		    String[] ICONS =
		    		{BaseColumns._ID, "icon"};
		    
			Cursor cursor1 = db.query(
					"installedDB", APPS, null, null,
					null, null, BaseColumns._ID);
			Cursor cursor2 = db.query(
					"installedDB", ACTS, null, null,
					null, null, BaseColumns._ID);
			Cursor cursor3 = db.query(
					"installedDB", PKGS, null, null,
					null, null, BaseColumns._ID);
			Cursor cursor4 = db.query(
					"installedDB", ICONS, null, null,
					null, null, BaseColumns._ID);
			
			// Four parallel queries in _id order, advanced together as in getAllApps; cursor3
			// holds packages and cursor2 holds activities. Rows for this package and its ad-free
			// key are left out.
			while (cursor1.moveToNext()) {
				cursor2.moveToNext();
				cursor3.moveToNext();
				cursor4.moveToNext();
				
				// Don't list itself and adfreekey
				if ((!cursor3.getString(1).equals("com.priverel.app.organizer")) && (!cursor3.getString(1).equals("com.priverel.app.organizer.adfreekey")))
				{
					AppCheckboxList tempCbList = new AppCheckboxList(AllInstalled.this);
					tempCbList.addAppName(cursor1.getString(1));
					tempCbList.addIconBytes(cursor4.getBlob(1));
					tempCbList.addAppPkg(cursor3.getString(1));
					tempCbList.addAppActivity(cursor2.getString(1));
					applist.add(tempCbList);
				}
			}
			Collections.sort(applist, new AppCheckboxComparable());
						
			// An app counts as already chosen when both its $activity$ and its $pkg$ appear in the
			// category strings. With AppsToShow $com.x.Main$ and PackagesToShow $com.x$, the app
			// with that activity and package starts checked.
			for (int m = 0; m < applist.size(); m++) {
				if (AppsToShow.contains("$"
						+ applist.get(m).activity + "$")
						&& PackagesToShow.contains("$"
								+ applist.get(m).pkg + "$")) {
					applist.get(m).setChecked(true);
				} else {
					applist.get(m).setChecked(false);
				}
			}

			cbAdapter = new CheckboxAdapter(AllInstalled.this,
					R.layout.app_checkbox_item,
					1, applist, iconSize);
			builder.setTitle("Select Apps for this Category");
			builder.setAdapter(cbAdapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {									
					// Merges the choices into the category's current strings, starting from
					// currCat's cached values when they exist. A checked app that is not yet
					// listed is appended as $activity$ and $pkg$, and an unchecked app that is
					// listed is removed by string replace. Apps that stay checked are left alone,
					// so shortcuts and the existing order stay as they were.
					applist = cbAdapter.getList();																	
					String temp = "";
					String temp1 = "";
					if (currCat.packageNames != null)
					{
						temp = currCat.appNames;
						temp1 = currCat.packageNames;
					}
					for (int i = 0; i < applist.size(); i++) {							
						
							if (applist.get(i).checked && temp.isEmpty() && temp1.isEmpty()) {
								temp = temp + "$" + applist.get(i).activity + "$";
								temp1 = temp1 + "$" + applist.get(i).pkg + "$";
							} else if (applist.get(i).checked && !temp.contains("$" + applist.get(i).activity + "$")) {
									temp = temp + "$" + applist.get(i).activity + "$";
									temp1 = temp1 + "$" + applist.get(i).pkg + "$";
							} else if (!applist.get(i).checked && temp.contains("$" + applist.get(i).activity + "$")) {
									String replace1 = "$" + applist.get(i).activity + "$";
									String replace2 = "$" + applist.get(i).pkg + "$";
									temp = temp.replace(replace1, "");
									temp1 = temp1.replace(replace2, "");
							}
					}							
					// Category names are stored with underscores in place of spaces, so the
					// display name is converted back before matching.
					String insertSQL = "UPDATE appDB SET apps=? WHERE category=?";
					String insertSQL1 = "UPDATE appDB SET packages=? WHERE category=?";
					
					db.execSQL(insertSQL, new Object[] { temp, currCat.name.replace(" ", "_") });
					db.execSQL(insertSQL1, new Object[] { temp1, currCat.name.replace(" ", "_") });
					
					//Update the current category
					mCategoryList = getCategoryInfo();
					// Sort the list based on category name
					Collections.sort(mCategoryList, new CatListComparable());
					
					// The reloaded list is sorted again, so the current category is found by name
					// to reset mCatListPos.
					for (int i = 0; i < mCategoryList.size(); i++) {
						if (mCategoryList.get(i).name.equals(currCat.name)) {
							mCatListPos = i;
							break;
						}
					}
					currCat = mCategoryList.get(mCatListPos);
					
					// Make sure the edit button is visible
					if (!showSortToggle)
						settingImage.setVisibility(View.VISIBLE);
					
			        settingImage.setImageResource(R.drawable.edit);
					apps = setShownApps(mCategoryList.get(mCatListPos).packageNames, mCategoryList.get(mCatListPos).appNames);
					// Sort the new list
					Collections.sort(apps, new ShortcutComparator());
			        titleImage.setImageDrawable(icons.selectIcon(Integer.parseInt(currCat.icon.replace("_", ""))));
					titleText.setText(mCategoryList.get(mCatListPos).name.replace("_", " "));
					mAdapter.clear();
					mAdapter.addAll(apps);
					mAdapter.notifyDataSetChanged();
				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			
			cursor1.close();
			cursor2.close();
			cursor3.close();
			cursor4.close();
			return true;	    
		  }
    }
	  	
    /**
     * Offers the actions in mItems for the category on screen; each case works from currCat's name
     * converted back to its stored form.
     */
    private void editCategory() {
		final String[] PACK =
			{BaseColumns._ID, "packages"};
    	editCatAlertDialog = new AlertDialog.Builder(this);
    	editCatAlertDialog.setTitle("Select Action");
    	editCatAlertDialog.setItems(mItems, new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int item) {
    	        switch (item)
    	        {
    	        // Loads the category's current strings into AppsToShow and PackagesToShow, turning
    	        // null into an empty string so the task's contains checks work, then starts
    	        // setAppsTask.
    	        case 0:{
    				Cursor cursor = db.query("appDB", APPS,
									"category=?", new String[] { currCat.name.replace(" ", "_") },
    										null, null, BaseColumns._ID);
    					cursor.moveToNext();
    					AppsToShow = cursor.getString(1);
    					cursor = db.query(
    							"appDB", PACK,
									"category=?", new String[] { currCat.name.replace(" ", "_") },
        								null, null, BaseColumns._ID);
    					cursor.moveToNext();
    					PackagesToShow = cursor.getString(1);    					
    					if (AppsToShow == null)
    						AppsToShow = "";
    					
    					if (PackagesToShow == null)
    						PackagesToShow = "";
    					setApps();
    					
    					cursor.close();
    		          }break;
    	        
    	        // The result arrives in onActivityResult with ACTIVITY_RESULT_SHORTCUT and is
    	        // appended to currCat.
    	        case 1:{
    				addShortcut();
    	        }break;   
    	        
    	        // Offers only the shortcut rows of the current view for deletion.
    	        case 2:{
    				final String[] PACK =
    					{BaseColumns._ID, "packages"};
    				   					
    				// Starts a dialog for deleting a shortcut
    				AlertDialog.Builder scDelDialog = new AlertDialog.Builder(AllInstalled.this);
    				scDelDialog.setTitle("Select shortcut to delete");
    				final List<AppList> shortcuts = new ArrayList<AppList>();
    				
    				for (AppList app : apps)
    				{
    					if (app.activity.equals("android.shortcut"))
    					{
    						shortcuts.add(app);
    					}
    				}
    				
    				final AppListAdapter ala = new AppListAdapter(
							AllInstalled.this,
							R.layout.datalog_item_row_no_next_icon,
							Color.BLACK,
							Color.WHITE, shortcuts, iconSize);
    				scDelDialog.setAdapter(ala, new DialogInterface.OnClickListener() {
						
						// Removes the chosen shortcut. It finds the shortcut's index among the
						// package entries, deletes its shortcutDB row using the id after ::, drops
						// its package entry by string replace, and rebuilds the activity string
						// without the entry at that index. Packages $p$$u::5$ and activities
						// $a$$android.shortcut$ with u::5 chosen give index 1, packages $p$ and
						// activities $a$.
						public void onClick(DialogInterface dialog, int which) {									
					    	Cursor c = db.query("appDB", APPS,
									"category=?", new String[] { currCat.name.replace(" ", "_") },
									null, null, BaseColumns._ID);
							c.moveToNext();
							String activities = c.getString(1);    	
							
							activities = activities.substring(1, activities.length()-1);
							
							c = db.query("appDB", PACK,
									"category=?", new String[] { currCat.name.replace(" ", "_") },
									null, null, BaseColumns._ID);
							c.moveToNext();
							String packages = c.getString(1);
							
							packages = packages.substring(1, packages.length()-1);	
							
							String[] act = activities.split("\\$\\$");
							String[] pkg = packages.split("\\$\\$");
							
							int index = 0;
							// If no entry matches, index ends at pkg.length and no activity is
							// left out of the rebuilt string.
							for(index = 0; index < pkg.length;index++)
							{
								if(!pkg[index].equals(shortcuts.get(which).pkg))
								{
									continue;
								}
								else
								{
									break;
								}
							}
							
							// Look for the shortcut in the database and removes it
							String[] intentDesc = shortcuts.get(which).pkg.split("::");
							db.delete(
									"shortcutDB",
									"_id='" + intentDesc[1] + "'", null);

							packages = "$" + packages + "$";
							//Then get the value and delete it
							packages = packages.replace("$" + shortcuts.get(which).pkg + "$", "");	
							
							String temp_activity = "";
							for (int k = 0;k<pkg.length;k++)
							{
								if(!(k==index))
								{
									
									temp_activity = temp_activity + "$" + act[k] + "$";
								}
							}

							activities = temp_activity;						
															
							String insertSQL = "UPDATE appDB SET apps=? WHERE category=?";
							String insertSQL1 = "UPDATE appDB SET packages=? WHERE category=?";
							
							db.execSQL(insertSQL, new Object[] { activities, currCat.name.replace(" ", "_") });
							db.execSQL(insertSQL1, new Object[] { packages, currCat.name.replace(" ", "_") });
							
							//Update the current category
							mCategoryList = getCategoryInfo();
							// Sort the list based on category name
							Collections.sort(mCategoryList, new CatListComparable());
							currCat = mCategoryList.get(mCatListPos);
							apps = setShownApps(mCategoryList.get(mCatListPos).packageNames,mCategoryList.get(mCatListPos).appNames);
							Collections.sort(apps, new ShortcutComparator());
							
							mAdapter.clear();
					    	mAdapter.addAll(apps);
							mAdapter.notifyDataSetChanged();
							 c.close();
							
						}
					});
    				scDelDialog.show();
    	        }break;
    	        
    	        // Renames the category. The text is stored with spaces as underscores and single
    	        // quotes doubled, plus an underscore when it starts with a digit, so 2048 Games
    	        // becomes 2048_Games_. The update runs only if the name differs, is not blank, and
    	        // no category with the new name exists.
    	        case 3:{
    				// create prompt to edit category name
    				AlertDialog.Builder alert = new AlertDialog.Builder(AllInstalled.this);

    				alert.setTitle("New Category Name");

    				final EditText input = new EditText(AllInstalled.this);
    				input.setText(currCat.name.replace("_", " "));
    				alert.setView(input);
    				
    				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int whichButton) {
    						Editable value = input.getText();
    						if (!value.toString().isEmpty())
    						{
    							String temp = value.toString().replace(" ", "_").replace("'", "''");
    							// Append an underscore if starts with a number
    							if (Character.isDigit(temp.charAt(0)))
    							{
    								temp = temp + "_";
    							}
            					String[] app = {BaseColumns._ID, "apps"};
            					Cursor cursor = db.query("appDB",
        								app,
        								"category='"+ temp + "'", null,
        								null, null, BaseColumns._ID);
            					
            					cursor.moveToNext();
            					if (!currCat.name.equals(temp.replace("_", " ")) && !temp.replace("_", "").isEmpty() && cursor.getCount() == 0)
            					{
            						// Both names are written as SQL literals with quotes doubled;
            						// the old name is rebuilt from currCat's display name.
            						db.execSQL("UPDATE appDB SET category='" + temp + "' WHERE category='" + currCat.name.replace(" ", "_").replace("'", "''") + "'");
            						cursor = db.query("appDB",
            								app,
            								"category='"+ temp + "'", null,
            								null, null, BaseColumns._ID);
            						cursor.moveToNext();
            						// The in-memory entry is renamed rather than reloaded, and
            						// after sorting, indexOf finds that same object to set
            						// mCatListPos.
            						mCategoryList.get(mCatListPos).name = temp.replace("_", " ").replace("''", "'");
            						currCat = mCategoryList.get(mCatListPos);
            						
            					    // Sort the list based on category name
            					    Collections.sort(mCategoryList, new CatListComparable());            						
									// Find the position of the new named category                                                 
									mCatListPos = mCategoryList.indexOf(currCat);
            			        	navDrawerAdapter.clear();
            						navDrawerAdapter.addAll(mCategoryList);
            			        	navDrawerAdapter.notifyDataSetChanged();
            			        	titleText.setText(mCategoryList.get(mCatListPos).name.replace("_", " "));
            					}
            					cursor.close();
    						}
    					}
    				});

    				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int whichButton) {
    					}
    				});

    				alert.show();
    	        }break;
    	        
    	        // Opens IconSelector with the category's display name under the key Category Info,
    	        // using the ACTIVITY_RESULT_ICON request code.
    	        case 4:{
                    // Launches the activity to select an icon for the category
               		Bundle b = new Bundle();
                    Intent intent = new Intent(getApplicationContext(), IconSelector.class);
                    String key = "Category Info";

                    b.putString(key, currCat.name);
                    intent.putExtras(b);
                    startActivityForResult(intent, Const.ACTIVITY_RESULT_ICON);
    	        }break;
    	        }
    	    }
    	});
    	editCatAlertDialog.show();
	}
    
    // Adds a new category to the apps database
    private void addCategory()
    {
    	// Create a new prompt to add a new category to the database
		AlertDialog.Builder alert = new AlertDialog.Builder(AllInstalled.this);

		// Prompts for a name and inserts a new appDB row. Blank or space-only names and names that
		// already exist show an error dialog instead.
		alert.setTitle("New Category Name");
		final EditText input = new EditText(AllInstalled.this);
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable value = input.getText();
				String[] app = {BaseColumns._ID, "apps"};
				// The lookup applies the same transforms as the insert below, so a duplicate is
				// caught in its stored form; entering 5 looks for 5_.
				Cursor cursor = db.query("appDB",
						app,
						"category='"+ value.toString().replace(" ", "_").replace("'", "''")
						+ (value.length() > 0 && Character.isDigit(value.charAt(0)) ? "_" : "") + "'", null,
						null, null, BaseColumns._ID);
				cursor.moveToNext();
				if (!value.toString().isEmpty())
				{
					if (cursor.getCount() == 0)
					{
						if (value.toString().replace(" ", "").isEmpty())
						{
							new AlertDialog.Builder(AllInstalled.this)
					    		.setTitle("Cannot Create Category")
					    		.setMessage("Cannot create a category with a blank name.")
					    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					    			public void onClick(DialogInterface dialog, int which) {
					    			}
					    		}).show();
						}
						else
						{
							String temp = value.toString().replace(" ", "_").replace("'", "''");
							// Append an underscore if starts with a number
							if (Character.isDigit(temp.charAt(0)))
							{
								temp = temp + "_";
							}
							db.execSQL("INSERT INTO appDB (category) VALUES('" + temp + "')");
							// The new category gets a random icon number from 0 to 15, stored as
							// an underscore plus the number, such as _9, which loadList later
							// turns back into 9.
							int randomColor = random.nextInt(16);
							db.execSQL("UPDATE appDB SET icon='_" + randomColor + "' WHERE category='" + temp.replace(" ", "_") + "'");
							cursor = db.query("appDB",
									app,
									"category='"+ temp + "'", null,
									null, null, BaseColumns._ID);
							cursor.moveToNext();							
							// Reloads the drawers so the new category appears at its sorted
							// position.
							refreshDrawers();
						}
					}
					else
					{
						// This is the alert dialog if category exists already
			    		new AlertDialog.Builder(AllInstalled.this)
			    		.setTitle("Cannot Create Category")
			    		.setMessage("A category with with name '" + value.toString() + "' already exists.")
			    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    			public void onClick(DialogInterface dialog, int which) {
			    			}
			    		}).show();
					}
				}
				else
				{
					new AlertDialog.Builder(AllInstalled.this)
		    		.setTitle("Cannot Create Category")
		    		.setMessage("Cannot create a category with a blank name.")
		    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int which) {
		    			}
		    		}).show();
				}
				cursor.close();
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.show();
    }
    
    /**
     * Lists every activity that answers ACTION_CREATE_SHORTCUT, sorted by MyIntComparable. Picking
     * one starts it for a result, which onActivityResult stores in the current category.
     */
    private void addShortcut()
    {
		// Starts a dialog for selecting a shortcut
		Intent shortcutsIntent = new Intent(
				Intent.ACTION_CREATE_SHORTCUT);
		final List<ResolveInfo> shortcuts = getPackageManager()
				.queryIntentActivities(
						shortcutsIntent, 0);
		Collections.sort(shortcuts,new MyIntComparable(this));
		CharSequence[][] cs = new CharSequence[shortcuts
				.size()][3];
		final ShortcutsAdapter scadapter = new ShortcutsAdapter(this, R.layout.datalog_item_row_no_next_icon, shortcuts, iconSize);
		int i = 0;
		for (ResolveInfo ri : shortcuts) {
			cs[i][0] = ri
					.loadLabel(getPackageManager());
			cs[i][1] = ri.activityInfo.applicationInfo.packageName;
			cs[i][2] = ri.activityInfo.name;
			i++;
		}		
		AlertDialog.Builder shortcutDialogBuilder = new AlertDialog.Builder(this);				
		shortcutDialogBuilder.setTitle("Shortcuts");
		shortcutDialogBuilder.setAdapter(scadapter, new DialogInterface.OnClickListener() {
			                				
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent = new Intent();
						intent.setComponent(new ComponentName(
								shortcuts.get(which).activityInfo.applicationInfo.packageName,
								shortcuts.get(which).activityInfo.name));
						intent.setAction(Intent.ACTION_CREATE_SHORTCUT);
						startActivityForResult(intent, Const.ACTIVITY_RESULT_SHORTCUT);											
					}
				});
		AlertDialog ad = shortcutDialogBuilder.create();						
		ad.show();
    }
    
	/**
	 * Handles two results: a created shortcut, which is saved to shortcutDB and appended to the
	 * current category, and the home request from onBackPressed, which refreshes All Apps once the
	 * first run is done.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("DEBUG", "resultCode: " + resultCode);
		if (resultCode == RESULT_OK)
		{
			if (requestCode == Const.ACTIVITY_RESULT_SHORTCUT)
			{
				// Checks to see if any information was passed
				Intent test = (Intent) data.getExtras().get(
						Intent.EXTRA_SHORTCUT_INTENT);
				// Without EXTRA_SHORTCUT_INTENT there is nothing to launch, so only an error is
				// shown.
				if (test == null) {
					new AlertDialog.Builder(this)
					.setTitle("Shortcut Error")
					.setMessage("Something went wrong while creating the shortcut. Please try again.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				} else {
					String[] APPS = { "apps" };
					String[] PKGS = { "packages" };
					Cursor scCursor = db.query("appDB",
							APPS,
							"category=?", new String[] { currCat.name.replace(" ", "_") },null,null,null);
					// When no appDB row matches the current category name, the same error is
					// shown.
					if(scCursor.getCount() == 0)
					{
						new AlertDialog.Builder(this)
						.setTitle("Shortcut Error")
						.setMessage("Something went wrong while creating the shortcut. Please try again.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
					else
					{
						scCursor.moveToNext();
						String temp = scCursor.getString(0);
						if (temp == null)
						{
							temp = "";
						}
						// The activity string gets an android.shortcut marker while the package
						// string gets uri::id below, so both strings gain one entry each.
						temp = temp + "$"
								+ "android.shortcut" + "$";
	
						scCursor = db.query("appDB",
								PKGS,
								"category=?", new String[] { currCat.name.replace(" ", "_") },
								null, null, null);
						scCursor.moveToNext();
	
						// Get the value of the previous package list
						String temp1 = scCursor.getString(0);
						if (temp1 == null)
							temp1 = "";
						Intent temp_intent = (Intent) data.getExtras()
								.get(Intent.EXTRA_SHORTCUT_INTENT);
						Bitmap bitmap = (Bitmap) data.getExtras().get(
								Intent.EXTRA_SHORTCUT_ICON);
						// When no icon bitmap comes back, the icon of the shortcut-providing
						// activity whose package matches the shortcut's target is drawn into a new
						// ARGB bitmap at its intrinsic size.
						if (bitmap == null) {
							List<ResolveInfo> shortcut = getPackageManager()
									.queryIntentActivities(
											new Intent(
													Intent.ACTION_CREATE_SHORTCUT),
											0);
	
							Drawable d2 = null;
							for (ResolveInfo ri : shortcut) {
								if (ri
										.activityInfo
										.packageName
										.equals(temp_intent
												.resolveActivity(
														getPackageManager())
												.getPackageName())) {
									d2 = ri
											.loadIcon(getPackageManager());
									break;
								}
							}
							bitmap = Bitmap.createBitmap(
									d2.getIntrinsicWidth(),
									d2.getIntrinsicHeight(),
									Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							d2.setBounds(0, 0,
									canvas.getWidth(),
									canvas.getHeight());
							d2.draw(canvas);
						}
						String scName = data
								.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Shortcut icons are stored as PNG, which is lossless, so the quality
						// value of 100 has no effect.
						bitmap.compress(
								Bitmap.CompressFormat.PNG,
								100,
								stream);
						byte[] intent_icon = stream
								.toByteArray();
	
						// Store the shortcut into the new database,
						// On inserting something into the database, a shortcut ID will be returned
						long scId = ShortcutToDB(intent_icon, scName, temp_intent.toUri(0));
						
						// The row id returned by the insert links this entry to its shortcutDB
						// row, giving uri::12 for id 12.
						temp1 = temp1 + "$" + temp_intent.toUri(0) + "::" + scId + "$";
						
						String insertSQL = "UPDATE appDB SET apps=? WHERE category=?";
						String insertSQL1 = "UPDATE appDB SET packages=? WHERE category=?";
						
						db.execSQL(insertSQL, new Object[] { temp, currCat.name.replace(" ", "_") });
						db.execSQL(insertSQL1, new Object[] { temp1, currCat.name.replace(" ", "_") });
						
						// Create the new apps list and category info
						if (showSortToggle)
							settingImage.setVisibility(View.VISIBLE);
						
				        settingImage.setImageResource(R.drawable.edit);
						// mCategoryList is reloaded so setShownApps sees the new strings;
						// mCatListPos is reused as the current position.
						mCategoryList = getCategoryInfo();
						Collections.sort(mCategoryList, new CatListComparable());
						apps = setShownApps(mCategoryList.get(mCatListPos).packageNames,mCategoryList.get(mCatListPos).appNames);
						Collections.sort(apps, new ShortcutComparator());
				        titleImage.setImageDrawable(icons.selectIcon(Integer.parseInt(mCategoryList.get(mCatListPos).icon.replace("_", ""))));
						titleText.setText(mCategoryList.get(mCatListPos).name.replace("_", " "));
						mAdapter.clear();
						mAdapter.addAll(apps);
						mAdapter.notifyDataSetChanged();
						currCat = mCategoryList.get(mCatListPos);
						scCursor.close();
					}
				}							
			}
			else if (requestCode == Const.ACTIVITY_RESULT_HOME)
			{
				// Matches the request code that onBackPressed uses when it starts the home screen.
				if (!firstrun)
					refreshLists();
			}
		}
	}
    
    /**
     * Inserts the name, intent URI and icon with bound values through a separate helper and
     * connection, then closes that connection. It returns the new row id, which executeInsert
     * gives as -1 on failure.
     */
    public long ShortcutToDB(byte[] imageBytes, String shortcutName, String intentURI) {
		DataOpenHelper DOHelper = new DataOpenHelper(this);
		SQLiteDatabase sqlDb = DOHelper.getReadableDatabase();
		String sql = "INSERT INTO shortcutDB (name, intent, icon) VALUES(?,?,?)";
		SQLiteStatement insertStmt = sqlDb.compileStatement(sql);
		insertStmt.clearBindings();
		insertStmt.bindString(1, shortcutName);
		insertStmt.bindString(2, intentURI);
		insertStmt.bindBlob(3, imageBytes);
		long id = insertStmt.executeInsert();
		sqlDb.close();
		return id;
    }
    
	/**
	 * Converts dp to pixels using the screen density filled in onCreate, so 30 dp at density 3
	 * gives 90. Negative input gives negative pixels, as onDrawerSlide uses.
	 */
	public int scaleObject(int dp) {
		int result = Math.round(dp*metrics.density);
		return result;
	}
	
	/**
	 * First-run scan. onPreExecute lists launcher activities on the UI thread and sizes the
	 * progress bar, doInBackground empties installedDB and inserts one row per activity, and
	 * onPostExecute marks the run as done and builds the UI.
	 */
	private class LoadAppsTask extends AsyncTask<String, Void, Boolean> {

		Activity context;
		ProgressDialog dialog;
		List<ResolveInfo> allApps;
		
		public LoadAppsTask(Activity activity) {
			context = activity;
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}

		@Override
		protected void onPreExecute() {
			// The dialog made in the constructor is replaced here by one that cannot be cancelled,
			// so the user cannot dismiss the scan dialog.
			dialog = new ProgressDialog(AllInstalled.this);
			dialog.setCancelable(false);
			dialog.setMessage("Loading installed applications. Please wait until it finishes.");
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			allApps = getAllInstalledApps();
			dialog.setProgress(0);
			dialog.setMax(allApps.size());
			dialog.show();

		}

		@Override
		protected void onPostExecute(Boolean success) {
			// firstrun is saved as false before the UI is built, so later starts skip the scan
			// prompt.
			firstrun = false;
			savePreferences();
			// Done loading, so show the init UI
			AlertDialog.Builder doneDialogBuilder = new AlertDialog.Builder(AllInstalled.this);
			doneDialogBuilder.setMessage("Finished scanning all installed applications! If necessary, you can always force a rescan in the settings menu.");
			doneDialogBuilder.setPositiveButton("Okay",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							mAdapter.notifyDataSetChanged();
							// Show help stuff after loading apps
							if (firstrunhelp1)
							{
								helpImageView.setVisibility(ImageView.VISIBLE);
								helpImageView.setImageDrawable(getResources().getDrawable(R.drawable.help1));
								firstrunhelp1 = false;
								savePreferences();
							}
						}
					});
			doneDialogBuilder.show();
			// initUI runs right away, behind the done dialog; the dialog's Okay button only
			// refreshes the list and shows the first help overlay once.
			runOnUiThread(new Runnable() { public void run() { initUI(); } });
		}

		@Override
		protected Boolean doInBackground(String... params) {
			PackageManager pm =AllInstalled.this.getPackageManager(); 			
			// The scan builds the list anew, without rows that a broadcast added before it
			db.delete("installedDB", null, null);
			for (ResolveInfo info : allApps) {
				byte[] logo = LogoToByte(info.loadIcon(pm));
				String label = info.loadLabel(pm).toString();
				String packageName = info.activityInfo.applicationInfo.packageName;
				String mainActivity = info.activityInfo.name;
				// Each row starts with a launch count of 0, and the progress bar moves by one per
				// activity up to allApps.size().
				AppToDB(logo, label, packageName, mainActivity);
				dialog.incrementProgressBy(1);
			}
			dialog.dismiss();

			return true;
		}

		public List<ResolveInfo> getAllInstalledApps() {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			List<ResolveInfo> rsvAppsList = getBaseContext()
					.getPackageManager().queryIntentActivities(mainIntent, 0);
			return rsvAppsList;
	}


		/**
		 * App icons are turned into a bitmap by IconBitmap.of and stored as JPEG at quality 100,
		 * which keeps no alpha channel, unlike the PNG used for shortcut icons.
		 */
		private byte[] LogoToByte(Drawable d) {
			Bitmap bitmap = IconBitmap.of(d);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bitmapdata = stream.toByteArray();

			return bitmapdata;
		}

		/**
		 * Opens its own connection for each insert and closes it afterwards, binding all five
		 * values as parameters.
		 */
		public void AppToDB(byte[] imageBytes, String appLabel, String appPackageName, String appMainActivity) {
			DataOpenHelper DOHelper = new DataOpenHelper(AllInstalled.this);
			SQLiteDatabase sqlDb = DOHelper.getReadableDatabase();
			String sql = "INSERT INTO installedDB (apps, packageNames, activityNames, icon, launchCount) VALUES(?,?,?,?,?)";
			SQLiteStatement insertStmt = sqlDb.compileStatement(sql);
			insertStmt.clearBindings();
			insertStmt.bindString(1, appLabel);
			insertStmt.bindString(2, appPackageName);
			insertStmt.bindString(3, appMainActivity);
			insertStmt.bindBlob(4, imageBytes);
			insertStmt.bindLong(5, 0);
			insertStmt.executeInsert();
			sqlDb.close();
		}

	}   
	
	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
	 * line means it is installed.
	 */
	private boolean isAdFreeKeyInstalled() 
	{
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try 
		{
			packageManager.getPackageInfo("com.priverel.app.organizer.adfreekey", PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			app_installed = false;
		}
		return app_installed;
	}
	
    /**
     * Adds a banner with id 1000 at the bottom of content_frame and lays the list out above that
     * id, so the list shrinks instead of being covered, then requests an ad.
     */
    private void initAds()
    {
		adView = new AdView(this);
	    adView.setId(1000);
	    adView.setAdUnitId("YOUR_AD_UNIT_ID");
	    adView.setAdSize(AdSize.BANNER);

	    RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_frame);
	    // The ListView holding the main content of the screen
	    ListView list = (ListView) findViewById(R.id.list);
	    // Get the LayoutParams of the ListView, so we can fiddle
	    // with its layout position, relative to the AdView.	    
	    RelativeLayout.LayoutParams listlp 
	    = (RelativeLayout.LayoutParams) list.getLayoutParams();
	    
	    RelativeLayout.LayoutParams framelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    framelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    contentLayout.addView(adView, framelp);   

	    listlp.addRule(RelativeLayout.ABOVE, adView.getId());
	    list.setLayoutParams(listlp);

	    AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

	    adView.loadAd(adRequest);
    }
}
