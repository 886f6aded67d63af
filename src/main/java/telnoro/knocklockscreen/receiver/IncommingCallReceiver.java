/*
 * Tracks call state by comparing EXTRA_STATE ignoring case. Ringing and off-hook set
 * LockService.isOverlayShown, so ScreenOnReceiver skips restoring the lock, and ringing also
 * resets the screen lock. Idle clears the flag and restores the lock.
 */
package telnoro.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import unnamed.LockManager;

import telnoro.knocklockscreen.service.LockService;

public class IncommingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

	    if(state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)){
	      LockService.isOverlayShown = false;
	      LockManager.getInstance(context).restoreScreenLock();
	    }
	    if(state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)){
	      LockService.isOverlayShown = true;
	    }
	    if(state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)){
	      LockService.isOverlayShown = true;
	      LockManager.getInstance(context).resetScreenLock();
	    }
	}
}
