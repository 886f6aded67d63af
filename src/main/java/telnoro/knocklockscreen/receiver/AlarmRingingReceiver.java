/*
 * Marks an alarm as in progress and hands the lock to LockManager. An action containing
 * ALARM_ALERT sets LockService.isRunning and resets the screen lock, and one containing ALARM_DONE
 * restores it and clears the flag.
 */
package telnoro.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LockManager;

import telnoro.knocklockscreen.service.LockService;

public class AlarmRingingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().contains("ALARM_ALERT")){
			LockService.isRunning = true;
			LockManager.getInstance(context).resetScreenLock();
		}
		if(intent.getAction().contains("ALARM_DONE")){
			LockManager.getInstance(context).restoreScreenLock();
			LockService.isRunning = false;
		}
	}
}
