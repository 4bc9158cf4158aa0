/*
 * Tracks the pager's last scroll state. When a page is selected while that state is 0, it clears
 * the pager's currentHeight and logs.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.cyvalor.puzzlealarmclock.features.common.widgets.WrapContentViewPager;

import timber.log.Timber;

public final class WrapContentPageListener extends ViewPager.SimpleOnPageChangeListener {

    public int scrollState;
    public final WrapContentViewPager pager;

    public WrapContentPageListener(WrapContentViewPager wrapContentViewPager) {
        this.pager = wrapContentViewPager;
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
        // Stored so that onPageSelected can tell whether the selection came while the state was 0.
        this.scrollState = i;
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        if (this.scrollState == 0) {
            WrapContentViewPager wrapContentViewPager = this.pager;
            wrapContentViewPager.currentHeight = 0;
            Timber.Forest.d("page %d selected while idle: height measured anew", i);
        }
    }
}
