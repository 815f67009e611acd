/*
 * Shows a swipeable image gallery built from prebuilt page views, with a row of dots beneath it.
 * setPhotos fixes the list, turning a null or empty list into one placeholder entry. onCreateView
 * turns each entry into an inflated page that loads its preview image. On a tap, a page passes
 * every big-image URL and the current page to the app's image-click listener. A page change moves
 * the dot indicator, a child PagerIndicatorFragment that is added once under a per-instance
 * container id.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ba;
import android.support.v4.view.ViewPager;
import android.support.v4.view.dg;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.GalleryImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerFragment extends Fragment {
    GalleryPagerAdapter adapter;
    PagerIndicatorFragment indicator;
    /**
     * The page the pager opens on; it is read only when the view is created, so set it beforehand.
     */
    public int currentPage = 0;
    public ViewPager pager;

    List<GalleryImage> photos;
    // one container id for the dots while the fragment lives: a re-created view (tab re-attached) finds the dots added before
    private final int indicatorId = App.nextRequestId();

    public void setPhotos(List<GalleryImage> list) {
        // A null list becomes a new empty list, which the next check then fills with the
        // placeholder, so photos never ends up empty.
        if (list == null)
            list = new ArrayList<GalleryImage>();
        if (list.size() == 0) {
            // placeholder entry so the pager still shows one page
            GalleryImage e = new GalleryImage();
            e.previewUrl = "com";
            e.bigUrl = "com";
            list.add(e);
        }
            photos = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_galleryslider_new, container, false);
        // Covers a view built before any setPhotos call, so the adapter and the dot count below
        // always see at least one entry.
        if (photos == null)
            setPhotos(null);
        // Page views are rebuilt on every view creation, so a later setPhotos call does not reach
        // the pager until the next onCreateView.
        adapter = new GalleryPagerAdapter(this, createPageViews(photos));
        pager = (ViewPager) rootView.findViewById(R.id.galleryslider_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPage);

        pager.setOnPageChangeListener(new dg() {
            @Override
            public void onPageSelected(int position) {
                int page = position;
                indicator.setCurrentPage(page);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        FrameLayout pagerIndicator = (FrameLayout) rootView.findViewById(R.id.galleryslider_pagerindicator);
        if (pagerIndicator != null) {
            pagerIndicator.setId(indicatorId);
            // The dots fragment is created and added once; later views reuse it and only
            // reconfigure it below.
            if (indicator == null) {
                indicator = new PagerIndicatorFragment();
                ba tr = getChildFragmentManager().a();
                tr.a(indicatorId, indicator);
                tr.b();
            }

            indicator.setDotWidth(6);
            indicator.setDotHeight(6);

            indicator.setUnselectedDrawable(R.drawable.page_indicator_unselected);
            indicator.setSelectedDrawable(R.drawable.page_indicator_selected);
            // The dot count follows the page count; with the placeholder alone it is 1.
            indicator.setPageCount(photos.size());
            indicator.setCurrentPage(0);
        }


        return rootView;
    }

    private List<View> createPageViews(List<GalleryImage> list) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        List<View> pages = new ArrayList<>();
        // A first pass collects every big URL, so each page's click handler shares one complete
        // list while each page shows only its own preview URL.
        final List<String> allImages = new ArrayList<>();
        for (GalleryImage slider : list) {
            allImages.add(slider.bigUrl);
        }

        for (GalleryImage slider : list) {
            // Inflated with a null parent; the adapter adds the page to the pager and sizes it
            // later.
            View page = inflater.inflate(R.layout.gallery_item_page_description, null);
            final ImageView image = (ImageView) page.findViewById(R.id.gallery_image);
            final ProgressBar imageProgress = (ProgressBar) page
                    .findViewById(R.id.gallery_progressbar);
            loadImage(slider.previewUrl, image, imageProgress);
            final View container = page;
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the pager's current item rather than a per-page index captured in
                    // the loop.
                    App.getInstance2().getListener().onImageClick(allImages, pager.getCurrentItem());
                }
            });
            pages.add(page);
        }
        return pages;
    }
    public void loadImage(String url, ImageView image,
                          final ProgressBar imageProgress) {
        // Nothing loads, and the spinner keeps its previous state, when the URL is null or empty
        // or there is no image view.
        if (url == null || url.length() == 0 || image == null) {
            return;
        }
        if (imageProgress != null)
            imageProgress.setVisibility(View.VISIBLE);
        String fileUri = !url.contains("http://") && !url.contains("https://") ? "file://" + url
                : url;
        // Both outcomes hide the spinner shown above, so it is hidden whether the load succeeds or
        // fails.
        com.g.a.b imageCallback = new com.g.a.b() {

            @Override
            public void onSuccess() {
                if (imageProgress != null)
                    imageProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                if (imageProgress != null)
                    imageProgress.setVisibility(View.GONE);
            }
        };
        ac.a(getActivity()).a(fileUri)
                .b(R.drawable.image_not_found).a(image, imageCallback);

    }
}
