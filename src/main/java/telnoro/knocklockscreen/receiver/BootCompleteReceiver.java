/*
 * On boot, stores is_tar2off_enable as false and starts LockService with is_boot_completed set.
 * commit writes synchronously, so the value is saved before the service start is requested.
 */
package telnoro.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import telnoro.knocklockscreen.service.LockService;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences pref = context.getSharedPreferences("knock_lock_pref", Context.MODE_PRIVATE);
		pref.edit().putBoolean("is_tar2off_enable",false).commit();
		
		Intent intent1 = new Intent(context,LockService.class);
		intent1.putExtra("is_boot_completed", true);
		context.startService(intent1);
	}
}
