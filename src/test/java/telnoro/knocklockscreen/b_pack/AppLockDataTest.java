/*
 * Checks that the locked-app list kept by AppLockData is written to storage. After
 * TestSupport.freshProcess, a new getInstance must return the list saved before it, and repeated
 * saves must not leave file descriptors open.
 */
package telnoro.knocklockscreen.b_pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telnoro.knocklockscreen.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppLockDataTest {

    @Test
    public void lockedAppsOutliveTheInstanceInTheirFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.freshProcess();
        AppLockData data = AppLockData.getInstance(context);
        data.addLockedApp("com.example.mail");
        data.addLockedApp("com.example.chat");
        data.removeLockedApp("com.example.mail");
        // Each save closes its file.
        int open = new java.io.File("/proc/self/fd").list().length;
        // Fifty saves in this loop. The bound of fewer than 10 new entries in /proc/self/fd leaves
        // room for unrelated descriptors, but not for one leaked per save.
        for (int i = 0; i < 25; i++) {
            data.addLockedApp("com.example.notes");
            data.removeLockedApp("com.example.notes");
        }
        assertTrue(new java.io.File("/proc/self/fd").list().length - open < 10);

        TestSupport.freshProcess();
        // Mail was added then removed, and notes was added and removed 25 times, so chat is the
        // only package left to reload.
        assertEquals(Arrays.asList("com.example.chat"), AppLockData.getInstance(context).getLockedApps());
    }
}
