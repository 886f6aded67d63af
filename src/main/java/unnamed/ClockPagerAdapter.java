/*
 * Supplies the pages of a fragment pager, each a ClockSelectionFragment built from its page index
 * and the isCustom flag. The page count is fixed in the constructor: 10 pages when width is 0 or
 * 2, and 3 for any other value.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import telnoro.knocklockscreen.a_pack.ClockSelectionFragment;

public class ClockPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;
    private boolean isCustom;

    public ClockPagerAdapter(Context context, FragmentManager fm,int width, boolean isCustom) {
        super(fm);
        this.isCustom=isCustom;
        if(width==0 || width==2)
        {
            pageCount=10;
        }
        else {
            pageCount=3;
        }

    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = ClockSelectionFragment.newInstance(position,isCustom);
        return fragment;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

}
