/*
 * Clears LockService.isRunning on any broadcast it receives, without checking the action, so
 * ScreenOnReceiver can restore the lock again.
 */
package telnoro.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import telnoro.knocklockscreen.service.LockService;

public class TimeChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LockService.isRunning = false;
	}
}
