package com.fenlevex.fragments.info_page_fragment.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlevex.R;
import com.fenlevex.data.infoblock.GalleryImage;

import java.util.List;

/**
 * Row of page dots for the gallery pager. Unselected dots for photos flagged in the photo list get
 * a separate highlighted drawable.
 */
public class PagerIndicatorFragment extends Fragment {
	private LinearLayout container;
	private int pageCount;
	private int currentPage;
	private List<GalleryImage> photoList;

	private int dotWidth;
	private int dotHeight;

	private int unselectedDrawable;
	private int selectedDrawable;

	protected void setupViews(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedState) {
		this.container = (LinearLayout) view
				.findViewById(R.id.pageindicator_container);


		// Dots are rebuilt before they are coloured, because updateDots only recolours children
		// already in the container.
		rebuildDots(pageCount);
		updateDots(currentPage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		View view = createIndicatorView(inflater, container, savedState);
		setupViews(view, inflater, container, savedState);
		return view;
	}


	/**
	 * Sets the total page count for the ViewPager. Rebuilds the dots indicator based on
	 * the page count parameter.
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		rebuildDots(this.pageCount);
	}


	/**
	 * Sets the current page for the ViewPager. Updates the dots indicator based on the
	 * page parameter.
	 */
	public void setCurrentPage(int currentPage) {
		// Out-of-range pages are ignored; with a page count of 0 every call is ignored.
		if (currentPage >= 0 && currentPage < pageCount) {
			this.currentPage = currentPage;
			updateDots(this.currentPage);
		}
	}


	/**
	 * Adds dots to the container based on the page count parameter passed.
	 */
	private void rebuildDots(int pageCount) {
		Context context = getActivity();
		// Without an attached activity nothing is rebuilt and the existing dots stay.
		if (context != null) {
			container.removeAllViews();
			for (int i = 0; i < pageCount; i++) {
				addDot(context);
			}
			container.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Adds a single dot view at the start of the container.
	 */
	private void addDot(Context context) {
		if (context != null) {
			ImageView dot = new ImageView(context);
			float scale = getResources().getDisplayMetrics().density;
			// Dot sizes are in dp and scaled to pixels, e.g. width 8 at density 2.0 gives 16 px.
			int dotWidthByScreenDensity = (int) (dotWidth * scale);
			int dotHeightByScreenDensity = (int) (dotHeight * scale);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					dotWidthByScreenDensity, dotHeightByScreenDensity);
			// Each side margin is 0.7 of the dot height, e.g. height 8 at density 1.5 gives (int)
			// 8.4 = 8 px.
			layoutParams.leftMargin = (int) (scale * (dotHeight*0.7));
			layoutParams.rightMargin = (int) (scale * (dotHeight*0.7));

			int drawable = unselectedDrawable;

			dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A drawable of 0 means none is set, so the dot stays blank until a later rebuild or
			// update.
			if (unselectedDrawable != 0) {
				dot.setImageResource(drawable);
			}
			// Inserting at index 0 is harmless because new dots all look alike; updateDots pairs
			// child i with page i.
			container.addView(dot, 0, layoutParams);

		}
	}


	/**
	 * Updates the dot views in the container based on the currently selected page by
	 * passing the currentPage parameter.
	 */
	private void updateDots(int currentPage) {
		// Colouring needs both drawables set; until then dots keep their initial image.
		if (getActivity() == null || unselectedDrawable == 0 || selectedDrawable == 0) {
			return;
		}

		int unselectedDrawable = this.unselectedDrawable;
		int selectedDrawable = this.selectedDrawable;

		// Set the correct selected states
		int dotsLength = container.getChildCount();
		for (int i = 0; i < dotsLength; i++) {
			View view = container.getChildAt(i);
			if (view instanceof ImageView) {
				ImageView dot = (ImageView) view;
				int drawable;
				if (currentPage == i) {
					drawable = selectedDrawable;

					if (photoList != null) {
						Log.d("mylog11", "selected photoList.get(i).flagged=" + photoList.get(i).flagged + " "+ photoList.get(i).caption);
					} else {
						Log.d("mylog11", "Pager Indicator photoList == null");
					}
				} else {
					drawable = unselectedDrawable;

					if (photoList != null) {
						// A failed lookup for index i is printed and the dot keeps the unselected
						// drawable.
						if (photoList.size()>0) {
							try {
								Log.d("mylog11", "unselected photoList.get(i).flagged=" + photoList.get(i).flagged + " "+ photoList.get(i).caption);
								// Changed photos get a highlighted dot
								if (photoList.get(i).flagged) {
									drawable = R.drawable.page_indicator_new;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} else {
						Log.d("mylog11", "Pager Indicator photoList == null");
					}
				}
				dot.setImageResource(drawable);
			}
		}
	}

	/**
	 * Sets the width of each dot in the dots indicator.
	 */
	public void setDotWidth(int dotWidth) {
		// Takes effect only on the next rebuild, so set sizes before setPageCount.
		this.dotWidth = dotWidth;
	}

	/**
	 * Sets the height of each dot in the dots indicator.
	 */
	public void setDotHeight(int dotHeight) {
		this.dotHeight = dotHeight;
	}

	/**
	 * Creates a pager indicator's view. Override this to create a customized pager indicator view.
	 */
	protected View createIndicatorView(LayoutInflater inflater, ViewGroup container,
			Bundle sta) {
		return inflater.inflate(R.layout.fragment_pagerindicator, container, false);

	}

	/**
	 * Sets the drawables for unselected dots.
	 */
	public void setUnselectedDrawable(int unselectedDrawable) {
		// Existing dots keep their image until the next rebuild or page change.
		this.unselectedDrawable = unselectedDrawable;
	}

	/**
	 * Sets the drawables for selected dots.
	 */
	public void setSelectedDrawable(int selectedDrawable) {
		this.selectedDrawable = selectedDrawable;
	}

	/**
	 * Photo i is matched to dot i; this call does not redraw the dots.
	 */
	public void setPhotoList(List<GalleryImage> photoList) {
		this.photoList = photoList;
	}
}
