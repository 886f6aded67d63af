package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;

import telnoro.knocklockscreen.a_pack.ClockSelectionFragment;

public class ClockPagerAdapter extends fv {
    private int pageCount;
    private boolean isCustom;

    public ClockPagerAdapter(Context context, fs fm,int width, boolean isCustom) {
        super(fm);
        this.isCustom=isCustom;
        // Widths 0 and 2 give ten clock pages; every other value gives three.
        if(width==0 || width==2)
        {
            pageCount=10;
        }
        else {
            pageCount=3;
        }

    }


    @Override
    public Fragment a(int position) {
        Fragment fragment = ClockSelectionFragment.newInstance(position,isCustom);
        return fragment;
    }


    @Override
    public int b() {
        return pageCount;
    }

}
