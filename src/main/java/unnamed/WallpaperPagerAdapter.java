/*
 * Supplies pager pages that are all CustomWallpaperFragment instances built from their index.
 * There are 13 pages, except that a fourteenth is added when isExternalEnabled is false, width is
 * 0 or 1, and READ_EXTERNAL_STORAGE is granted. A checkSelfPermission result of 0 is
 * PERMISSION_GRANTED.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import telnoro.knocklockscreen.a_pack.CustomWallpaperFragment;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;

    public WallpaperPagerAdapter(Context context, FragmentManager fm, boolean isExternalEnabled,int width) {
        super(fm);
        if(isExternalEnabled)
        {
            pageCount=13;
        }else if(width==0 || width ==1){
            if(ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ==0)
            pageCount=14;
            else
                pageCount=13;
        }
        else {
            pageCount=13;
        }


    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = CustomWallpaperFragment.newInstance(position);
        return fragment;
    }


    @Override
    public int getCount() {
        return pageCount;
    }
}
