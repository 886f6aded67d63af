package telnoro.knocklockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import telnoro.knocklockscreen.HiddenAppLauncher;

public class OutgoingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The code that HideAppIcon offers to dial: the call is cancelled and the app opens as from
		// its manage-space entry, which stays enabled while the icon is hidden. Other numbers go
		// through untouched.
		if ("#666#6".equals(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))) {
			setResultData(null);
			Intent intent1 = new Intent(context, HiddenAppLauncher.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent1);
		}
	}
}
