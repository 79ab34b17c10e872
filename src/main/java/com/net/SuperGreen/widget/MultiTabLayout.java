/*
 * Keeps a list of TextView tabs laid out in rows of COLUMNS, rebuilt by populate whenever
 * setupWithViewPager runs or the adapter reports a change. Selection flows one way: a tap calls
 * setCurrentItem, the pager's onPageSelected calls select, and select moves the selected state and
 * notifies the listener. selected holds the shown index, or -1 when no tab is selected.
 */
package com.net.SuperGreen.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.net.SuperGreen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All pages of a ViewPager as a grid of tabs, several lines deep. It follows the pager and its
 * adapter's data; a tap on a tab shows its page, a tap on the shown tab is reported as a reselect.
 */
public class MultiTabLayout extends LinearLayout {
    /**
     * Tabs per row: 10 pages give rows of 4, 4 and 2.
     */
    private static final int COLUMNS = 4;

    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private OnTabSelectListener listener;
    private int selected = -1;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public MultiTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the adapter now, so the adapter must be set on the pager first, and a later setAdapter
     * is not followed. Call this once per pager: a PagerAdapter accepts the same observer only
     * once.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pagerAdapter = pager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(dataObserver);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        populate();
    }

    private void populate() {
        removeAllViews();
        tabs.clear();
        // Cleared so that the select call below applies even when the current item equals the old
        // index.
        selected = -1;
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        int padding = getResources().getDimensionPixelSize(R.dimen.multi_tab_padding);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Starts a new row at every fourth tab; i starts at 0, so row is set before the first
            // addView into it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tab = new TextView(getContext());
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.multi_tab_text));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        if (listener != null) {
                            listener.onTabReselected();
                        }
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 shares a row equally among its tabs, so in a short last row of
            // 2 tabs each one takes half the width.
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        if (count > 0) {
            // Marks the pager's current page; select ignores an index past the new tab count.
            select(viewPager.getCurrentItem());
        }
    }

    private void select(int position) {
        // Ignores the tab already selected and any position with no tab, which can happen while
        // the pages change before populate runs.
        if (position == selected || position >= tabs.size()) {
            return;
        }
        if (selected >= 0 && selected < tabs.size()) {
            TextView old = tabs.get(selected);
            old.setSelected(false);
            if (listener != null) {
                // The old tab is unselected and reported before the new one is selected.
                listener.onTabUnselected(old, selected);
            }
        }
        selected = position;
        TextView tab = tabs.get(position);
        tab.setSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab, position);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(TextView view, int position);

        void onTabReselected();

        void onTabUnselected(TextView view, int position);
    }
}
