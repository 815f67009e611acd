/*
 * Shows a product's photos in a swipeable pager with a dot indicator and a caption above it.
 * Photos, caption, change records and the selected page can be set before the view exists: they
 * are stored in fields and applied when onCreateView builds the views. Each later setter call also
 * updates the live views if they already exist. The pager's page-change listener keeps the
 * indicator fragment's current dot in step with the visible page.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ba;
import android.support.v4.view.ViewPager;
import android.support.v4.view.dg;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.infoblock.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class ProductGalleryFragment extends Fragment {
    static final String TAG = ProductGalleryFragment.class.getSimpleName();
    /**
     * Starts and ends at full opacity, so it keeps the fragment fully visible for 500 ms instead
     * of changing its alpha.
     */
    private static final Animation fadeAnimation = new AlphaAnimation(1.0f, 1.0f);

    static {
        fadeAnimation.setDuration(500);
    }


    ProductPageListener pageListener;
    PagerIndicatorSimpleFragment indicator;
    PhotoClickListener clickListener = new ProductGalleryClickListener(this);
    TextView captionView;
    String caption;
    /**
     * Kept so a page chosen before the view exists can be applied when setUpViews runs.
     */
    int selectedPage;
    private List<ChangeRecord> attributes;
    private View rootView;
    private ProductGalleryAdapter pagerAdapter;
    private ViewPager pager;
    private View loadingView;
    /**
     * Stored even when no adapter exists yet, so setUpViews can hand it to the adapter it creates.
     */
    private List<String> photoPaths;
    // one container id while the fragment lives: a re-created view (tab re-attached) finds the fragment added before;
    // a fragment restored from saved state keeps it too, for the indicator restored with it
    private int indicatorId = App.nextRequestId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same key that onSaveInstanceState writes, so the id matches the container the
        // restored indicator fragment expects.
        if (savedInstanceState != null) indicatorId = savedInstanceState.getInt("indicatorId", indicatorId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("indicatorId", indicatorId);
    }

    protected View inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_galleryslider_tovar, container, false);
        return rootView;
    }

    /**
     * If any change record names the field "NAME", the caption turns orange. Called before
     * setUpViews, captionView is null, so the exception is caught and printed, and the caption is
     * only shown once setUpViews calls this again.
     */
    public void updateCaption() {
        try {
            boolean highlight = false;
            if (attributes != null)
                for (ChangeRecord record : attributes) {
                    if ("NAME".equals(record.getFieldName())) {
                        highlight = true;
                    }
                }
            if (highlight) {
                captionView.setTextColor(App.getInstance2().getResources().getColor(R.color.changes_orange));
            }
            captionView.setText(caption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The indicator must exist before setPhotoPaths runs, because that method
     * sets the indicator's page count and current page. The stored paths and page are replayed
     * last, onto the freshly created adapter.
     */
    protected void setUpViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = rootView.findViewById(R.id.galleryslider_pwl);
        loadingView.setVisibility(View.GONE);

        captionView = (TextView) rootView.findViewById(R.id.tv_caption);
        updateCaption();

        pagerAdapter = new ProductGalleryAdapter(this, getChildFragmentManager());
        pager = (ViewPager) rootView.findViewById(R.id.galleryslider_pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new dg() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator's selected dot to whichever page the pager settles on, by
                // swipe or by setSelectedPage.
                indicator.setCurrentPage(position);
            }
        });
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "onTouch");
                // Returning false leaves the event unconsumed, so the pager still handles the
                // swipe itself.
                return false;
            }
        });

        FrameLayout pagerIndicator = (FrameLayout) rootView.findViewById(R.id.galleryslider_pagerindicator);
        if (pagerIndicator != null) {
            // The layout's container gets the retained id on every new view, while the indicator
            // fragment is created only once per fragment instance.
            pagerIndicator.setId(indicatorId);
        }
        if (pagerIndicator != null && indicator == null) {
            indicator = new PagerIndicatorSimpleFragment();
            ba tr = getChildFragmentManager().a();
            tr.a(indicatorId, indicator);
            tr.b();

            indicator.setDotWidth(6);
            indicator.setDotHeight(6);

            indicator.setUnselectedDrawable(R.drawable.page_indicator_unselected);
            indicator.setSelectedDrawable(R.drawable.page_indicator_selected_tovar);
        }

        setPhotoPaths(photoPaths);
        setSelectedPage(selectedPage);
    }

    /**
     * Turns each image into its bigUrl. With three images, the pager gets three pages and the
     * indicator shows three dots.
     */
    public void setPhotos(List<GalleryImage> list) {
        photoPaths = new ArrayList<String>();
        if (list==null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                photoPaths.add(list.get(i).bigUrl);
            }
        } else {
            // A null or empty list still yields one entry, so the pager shows a single page rather
            // than none.
            photoPaths.add("com");
        }

        // Before the view exists, this only stores the paths. setUpViews later passes them on
        // through setPhotoPaths.
        if (pagerAdapter != null && photoPaths != null && !photoPaths.isEmpty()) {
            pagerAdapter.setPhotoPaths(photoPaths);
            pagerAdapter.c();
            indicator.setPageCount(photoPaths.size());
            Log.d("mylog11", "GalerySlider setPhotos photoList=" + list);
            indicator.setCurrentPage(0);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        if (pager != null) {
            pager.a(selectedPage, true);
        }

    }

    /**
     * A null or empty list is stored but not given to the adapter, so the pager keeps whatever
     * pages it already had.
     */
    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
        if (pagerAdapter != null && photoPaths != null && !photoPaths.isEmpty()) {
            pagerAdapter.setPhotoPaths(photoPaths);
            pagerAdapter.c();
            indicator.setPageCount(photoPaths.size());
            indicator.setCurrentPage(0);
            loadingView.setVisibility(View.GONE);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateRootView(inflater, container, savedInstanceState);
        setUpViews(v, inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The custom animation is used only when this fragment leaves while nested in a parent
        // fragment. Entering, or leaving as a top-level fragment, uses the default.
        if (!enter && getParentFragment() != null)
            return fadeAnimation;
        else
            return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Read only by updateCaption, so a new list takes effect the next time the caption is updated.
     */
    public void setAttributes(List<ChangeRecord> attributes) {
        this.attributes = attributes;
    }
}
