/*
 * Shows the device's launcher apps, minus this app, in a searchable list and lets the user toggle
 * a lock on a tapped entry. onViewCreated queries the package manager and hands the list to an
 * AppListAdapter, and the options-menu search view sends each typed or submitted query to that
 * adapter's filter. On Android 5.0 and later a tap toggles the lock only once usage access is
 * granted; otherwise a dialog offers to open the usage-access settings screen. The lifecycle and
 * result callbacks write the shared static MainActivity.isActive flag.
 */
package telnoro.knocklockscreen.c_pack;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import unnamed.AppListAdapter;

import telnoro.knocklockscreen.MainActivity;
import telnoro.knocklockscreen.R;

public class ApplockFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Only carried across recreation: it is saved under "Fragment:Content" and read back in
	 * onCreate, and nothing else here uses it.
	 */
	private String content = "???";
	private List<ResolveInfo> appList;
	private AppListAdapter adapter;
	private SharedPreferences prefs;
	
	/**
	 * Ignores pageNumber and returns a new fragment each time, so that a recreated screen never
	 * adds or keeps the fragment of a destroyed one.
	 */
	public static ApplockFragment getInstance(int pageNumber) {
		return new ApplockFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu is never called, so the search view
		// would get no listener.
		setHasOptionsMenu(true);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey("Fragment:Content")) {
			content = savedInstanceState.getString("Fragment:Content");
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.menu_main, menu);
	    
	    // The search widget is the action view of the action_settings item, so menu_main must give
	    // that item a SearchView action view for this cast to hold.
	    SearchView searchView = (SearchView) menu.findItem(R.id.action_settings).getActionView();
	    
	    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String query) {				
				// Filters on submit as well as on each change, then hides the soft keyboard using
				// the window token of whatever view currently has focus.
				adapter.getFilter().filter(query); 
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				return true;
			}
			
			@Override
			public boolean onQueryTextChange(String newText) {
				// Filtering on every change narrows the list as the user types, without waiting
				// for a submit.
				adapter.getFilter().filter(newText); 
				Log.e("query", newText);
				return true;
			}
		});
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Opened here rather than in onCreate, so prefs is set only once the view has been
		// created.
		prefs = getActivity().getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
		View view = inflater.inflate(R.layout.fragment_app_lock, null);
		view.setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView app_list = (ListView)view.findViewById(R.id.app_list);
		
		// Built once per view creation, so apps installed later show up only after the view is
		// created again.
		appList = getLaunchableApps();
		adapter = new AppListAdapter(getActivity(), appList);
		
		app_list.setOnItemClickListener(this);
		app_list.setAdapter(adapter);
	}
	
	/**
	 * Asks for every activity that handles ACTION_MAIN with CATEGORY_LAUNCHER, so an app with two
	 * launcher activities gives two entries.
	 */
	private List<ResolveInfo> getLaunchableApps() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> pkgAppsList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);
		// leave this app itself out of the list
		for (int i = 0; i < pkgAppsList.size(); i++) {
            // Package names are compared ignoring case, and the break ends the loop after the
            // first match, so at most one entry is removed.
            if (pkgAppsList.get(i).activityInfo.applicationInfo.packageName.equalsIgnoreCase(getActivity().getPackageName())) {
                pkgAppsList.remove(i);
                break;
            }
        }
		
		return pkgAppsList;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("Fragment:Content", content);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK clears MainActivity.isActive and any other result sets it; onStart sets it back to
		// true as well.
		if (resultCode == Activity.RESULT_OK) {
			prefs.getBoolean("is_app_lock_activated", false);
			MainActivity.isActive = false;
		}
		else {
			MainActivity.isActive = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		MainActivity.isActive = true;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int i, long l) {
		ResolveInfo ai = (ResolveInfo) adapter.getItem(i);
		
		// Before Android 5.0 a tap toggles the lock at once; from 5.0 on, a tap without usage
		// access only shows the dialog and leaves the lock as it was.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (hasUsageAccess(getActivity())) {
				adapter.toggleLock(ai);
			}
			else {
				showUsageAccessDialog(getActivity());
			}
		}
		else {
			adapter.toggleLock(ai);
		}
	}
	
	private boolean hasUsageAccess(Context context) {
		// Stays 0 below Android 5.0, and AppOpsManager.MODE_ALLOWED is 0, so older devices fall
		// through to return true.
		int mode = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppOpsManager appOps = (AppOpsManager) context .getSystemService(Context.APP_OPS_SERVICE);
			mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
		}
		
	    // MODE_DEFAULT leaves the decision to the PACKAGE_USAGE_STATS permission on Android 6.0
	    // and later, and counts as no access below 6.0; any other mode but MODE_ALLOWED, such as
	    // MODE_IGNORED or MODE_ERRORED, also means no access.
	    if (mode == AppOpsManager.MODE_DEFAULT) {
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
	        		|| context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) != PackageManager.PERMISSION_GRANTED) {
	        	return false;
	        }
	    }
	    else if (mode != AppOpsManager.MODE_ALLOWED) {
	    	return false;
	    }

	    return true;
	}
	
	private void showUsageAccessDialog(Context c) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder
                .setMessage("In Android 5.0 or above, you must permit usage access for Knock Lock so that you can use Knock Lock feature")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void onClick(DialogInterface dialog, int which) {
                        // If the settings screen cannot be started, a toast asks the user to grant
                        // usage access by hand instead.
                        try {
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivityForResult(intent, 0);
                        }
                        catch (Throwable e)
                        {
                            Toast.makeText(getActivity(), "Please go to setting and Allow usage access to Knock Lock - AppLock", Toast.LENGTH_LONG).show();
                        }
                        // The dialog is dismissed whether or not the settings screen opened.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
	}
}
