package telnoro.knocklockscreen.b_pack;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockDataTest {

    static void forgetInstance() throws Exception {
        Field instance = AppLockData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void lockedAppsOutliveTheInstanceInTheirFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        forgetInstance();
        AppLockData data = AppLockData.getInstance(context);
        data.addLockedApp("com.example.mail");
        data.addLockedApp("com.example.chat");
        data.removeLockedApp("com.example.mail");

        forgetInstance();
        assertEquals(Arrays.asList("com.example.chat"),
                AppLockData.getInstance(context).getLockedApps());
    }
}
