package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the difficulty carousel's shown page in its item (DifficultyCarouselViewModel.position),
 * so that a rebuilt carousel opens on the same page. In right-to-left the pager's pages are the
 * difficulties reversed (RecyclingPagerAdapter), so the page index is mirrored back.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DifficultyCarouselViewModel carousel;
    public final BaseViewHolder holder;
    public final boolean rtl;

    public PageChangeListener(DifficultyCarouselViewModel carousel, BaseViewHolder holder, boolean rtl) {
        this.carousel = carousel;
        this.holder = holder;
        this.rtl = rtl;
    }

    @Override
    public final void onPageSelected(int position) {
        this.carousel.position = this.rtl ? this.carousel.difficulties.size() - position - 1 : position;
    }
}
