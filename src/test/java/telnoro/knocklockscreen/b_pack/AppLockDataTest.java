package telnoro.knocklockscreen.b_pack;

import static org.junit.Assert.assertEquals;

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

        TestSupport.freshProcess();
        assertEquals(Arrays.asList("com.example.chat"), AppLockData.getInstance(context).getLockedApps());
    }
}
