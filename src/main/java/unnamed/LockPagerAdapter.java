/*
 * Supplies a two-page pager. Page 1 is the app lock settings fragment, and any other position, in
 * practice page 0, is the screen lock fragment; each comes from its class's getInstance called
 * with the page index.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import telnoro.knocklockscreen.c_pack.AppLockSettingsFragment;
import telnoro.knocklockscreen.c_pack.ScreenLockFragment;

public class LockPagerAdapter extends FragmentPagerAdapter {

    private int pageCount = 2;
    private Context context;

    public LockPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {

        if(position == 1)
            return AppLockSettingsFragment.getInstance(position);
        else
            return ScreenLockFragment.getInstance(position);
    }


    @Override
    public int getCount() {
        return pageCount;
    }
}
