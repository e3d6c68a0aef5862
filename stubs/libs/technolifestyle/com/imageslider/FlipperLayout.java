// Stand-in for technolifestyle's image slider, which no registry serves: a swipeable ViewPager of
// FlipperViews that knows the page it shows.
package technolifestyle.com.imageslider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager fills this frame and shows the pages in the order they were added. addFlipperView
 * appends a page and refreshes the adapter, and the current page index comes from the pager.
 */
public class FlipperLayout extends FrameLayout {
    private final List<FlipperView> pages = new ArrayList<>();
    private final ViewPager pager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addFlipperView(FlipperView view) {
        pages.add(view);
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }
}
