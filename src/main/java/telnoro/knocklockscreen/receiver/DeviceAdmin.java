package telnoro.knocklockscreen.receiver;

import android.app.admin.DeviceAdminReceiver;

/** The device admin that lets double-tap lock the screen (force-lock policy). */
public class DeviceAdmin extends DeviceAdminReceiver {
}
