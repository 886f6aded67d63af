/*
 * When the screen turns on, restores the screen lock through LockManager unless
 * LockService.isRunning or isOverlayShown is set, as the alarm and call receivers do. It also logs
 * a line to standard output.
 */
package telnoro.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LockManager;

import telnoro.knocklockscreen.service.LockService;

public class ScreenOnReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(!LockService.isRunning) {
			if(!LockService.isOverlayShown){
				System.out.println("ScreenOnReceiver.onReceive()");
				LockManager.getInstance(context).restoreScreenLock();
			}
		}
	}

}
