package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Gives the pager's page-change callback its own name.
 */
public interface PageListener extends ViewPager.OnPageChangeListener {
}
