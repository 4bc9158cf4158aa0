/*
 * Tracks the pager's last scroll state. When a page is selected while that state is 0, it clears
 * the pager's cachedHeight and logs.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.features.common.widgets.WrapContentViewPager;

public final class WrapContentPageListener implements PageChangeListener {

    public int scrollState;
    public final WrapContentViewPager pager;

    public WrapContentPageListener(WrapContentViewPager wrapContentViewPager) {
        this.pager = wrapContentViewPager;
    }

    @Override // unnamed.PageChangeListener
    public final void onPageScrollStateChanged(int i) {
        // Stored so that onPageSelected can tell whether the selection came while the state was 0.
        this.scrollState = i;
    }

    @Override // unnamed.PageChangeListener
    public final void onPageSelected(int i) {
        if (this.scrollState == 0) {
            WrapContentViewPager wrapContentViewPager = this.pager;
            wrapContentViewPager.cachedHeight = 0;
            LogTree.debug(new Object[0]);
        }
    }
}
