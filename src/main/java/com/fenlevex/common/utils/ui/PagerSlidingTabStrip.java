/*
 * Horizontally scrolling strip that builds one tab view per page of a ViewPager's adapter and
 * keeps the tabs in step with the pager. setViewPager registers pageListener, whose callbacks
 * update the current position and offset, scroll the strip, restyle the bold tab and trigger the
 * indicator drawn in onDraw. Each event is then forwarded to an optional delegate listener.
 * notifyDataSetChanged rebuilds every tab and must be called again after the adapter's pages or
 * titles change; counts set by title through setTabChangeCount are kept in a map and reapplied on
 * each rebuild.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Row of tabs for a ViewPager: one tab per page with the page's title (and, for a {@link PagerTabProvider}
 * or after setTabChangeCount, a count beside it); a click selects the page, an indicator under the tabs
 * follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds one horizontal LinearLayout per tab, with the title TextView at child 0, tagged with
	 * its title, and the count TextView at child 1; styling and count updates rely on that order.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Maps a title to its change count; the map outlives rebuilds and is used only when the
	 * adapter gives no count of its own.
	 */
	private final Map<String, Integer> changeCounts = new HashMap<String, Integer>();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int tabCount;
	private int currentPosition;
	/**
	 * Fraction from 0 to 1 of the way toward the next page, used to slide the indicator.
	 */
	private float currentPositionOffset;
	private int indicatorHeight;
	private boolean shouldExpand;
	private boolean allCaps = true;
	private final int tabPadding;

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (position < tabsContainer.getChildCount()) {
				// Scrolls by the same fraction of the current tab's width; an offset of 0.5 on a
				// 200px tab moves 100px past the tab's start.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// A settled selection has no offset, and the new current tab becomes bold.
			currentPositionOffset = 0;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
				// When scrolling stops, the strip snaps to the current tab with no offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the container span the full width so expanded tabs can share it;
		// setWillNotDraw(false) is needed for onDraw, and so the indicator, to run.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		// Sizes are in dp; at density 2 the indicator is 6px high and the tab padding is 32px.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (16 * density);
		indicatorPaint.setColor(0xFF666666);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
	}

	public void setViewPager(ViewPager pager) {
		// The listener is taken off the previous pager so that pager no longer moves this strip;
		// the new pager must not be null.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Without a pager or adapter, the strip ends up empty.
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		tabCount = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			String count = null;
			if (adapter instanceof PagerTabProvider) {
				HashMap<String, Object> info = ((PagerTabProvider) adapter).getPageInfo(i);
				if (info != null) {
					// A PagerTabProvider's "name" replaces the page title, and its "count" becomes
					// the tab's count.
					if (info.get("name") != null) title = String.valueOf(info.get("name"));
					if (info.get("count") != null) count = String.valueOf(info.get("count"));
				}
			}
			addTab(i, title == null ? "" : title.toString(), count);
		}
		if (pager != null) {
			// Keeps the bold tab in line with the pager after a rebuild.
			currentPosition = pager.getCurrentItem();
		}
		updateTabStyles();
		requestLayout();
	}

	/** notifyDataSetChanged() */
	public void a() {
		notifyDataSetChanged();
	}

	private void addTab(final int position, String title, String count) {
		LinearLayout tab = new LinearLayout(getContext());
		tab.setOrientation(LinearLayout.HORIZONTAL);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// The tag keeps the title as passed, so setTabChangeCount matches on it regardless of
		// all-caps display.
		titleView.setTag(title);
		tab.addView(titleView);
		TextView countView = new TextView(getContext());
		countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		countView.setPadding(tabPadding / 4, 0, 0, 0);
		tab.addView(countView);
		Integer changes = changeCounts.get(title);
		// The adapter's count comes first, then a stored change count above zero, otherwise the
		// count is hidden; with no adapter count and "Orders" stored as 3, that tab shows "3".
		setCount(countView, count != null ? count : changes != null && changes > 0 ? String.valueOf(changes) : null);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					pager.setCurrentItem(position);
				}
			}
		});
		// When expanded, width 0 with weight 1 gives every tab an equal share; otherwise each tab
		// is as wide as its content.
		tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private static void setCount(TextView countView, String count) {
		countView.setText(count);
		// A null or empty count is hidden so its padding leaves no gap.
		countView.setVisibility(count == null || count.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Only the tab at currentPosition is bold, and every tab follows the allCaps setting.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
			TextView titleView = (TextView) tab.getChildAt(0);
			titleView.setAllCaps(allCaps);
			titleView.setTypeface(null, i == currentPosition ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	/** Shows the count of changes beside the tab whose title is given. */
	public void setTabChangeCount(String title, int count) {
		// The count is stored even when no tab has this title yet, so it appears once such a tab
		// is built. Every tab with an equal title is updated, and a count of zero or less hides
		// it.
		changeCounts.put(title, count);
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
			if (title != null && title.equals(tab.getChildAt(0).getTag())) {
				setCount((TextView) tab.getChildAt(1), count > 0 ? String.valueOf(count) : null);
			}
		}
	}

	/** Sets the count shown beside the tab at the position. */
	public void setTabText(int position, String text) {
		// Positions at or past the number of tabs are ignored; the text goes to the count view,
		// not the title.
		if (position < tabsContainer.getChildCount()) {
			setCount((TextView) ((LinearLayout) tabsContainer.getChildAt(position)).getChildAt(1), text);
		}
	}

	public void setTabTitle(int position, String text) {
		// Same as setTabText, so this changes the count beside the tab, not its title.
		setTabText(position, text);
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	public void setIndicatorHeight(int height) {
		this.indicatorHeight = height;
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		// Layout params are fixed when tabs are added, so the tabs are rebuilt.
		notifyDataSetChanged();
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
		updateTabStyles();
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// Takes the tab's left edge plus the offset, less three paddings so part of the previous
		// tab stays in view. With left 400, offset 0 and padding 32, the strip scrolls to 304; the
		// first tab at rest scrolls to 0.
		int x = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			x -= tabPadding * 3;
		}
		scrollTo(x, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor, with no tabs, or when the position points past
		// the tabs.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// Blends the current and next tab edges by the offset; a current tab at 0 to 100, a next
		// tab at 100 to 250 and an offset of 0.4 give an indicator from 40 to 160.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		// The indicator runs along the bottom edge, indicatorHeight pixels tall.
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}
}
