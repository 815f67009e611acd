/*
 * Builds a swipeable full-screen gallery from the image URLs in the "list" extra and opens it on
 * the page whose URL equals the "id" extra. Each URL gets its own ImageView, loaded through ac.
 * The pager sits in a FrameLayout under a centred progress bar. The pager starts invisible, and
 * the two views are kept in fields for the SlideshowTask, which is handed this activity and run
 * 300 ms after creation.
 */
package com.fenlevex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.g.a.ac;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Full-screen photo gallery: a pager of the images it is started with ("list", opened at "id");
 * the pager shows once the slideshow task has run.
 */
public class GalleryActivity extends Activity {

    View contentView;
    View progressView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String current = getIntent().getStringExtra("id");
        List<String> urls = (List<String>) getIntent().getSerializableExtra("list");
        // Without a list, the gallery is a single page showing id. If id is also null, that page
        // stays blank.
        if (urls == null) {
            urls = new ArrayList<>();
            urls.add(current);
        }
        List<View> views = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            // A null or empty URL still gets an empty ImageView, so page positions stay aligned
            // with urls and indexOf below.
            if (url != null && !"".equals(url)) {
                ac.a(this).a(url).a(imageView);
            }
            views.add(imageView);
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new GalleryPagerAdapter(this, views));
        // indexOf returns -1 when current is not in the list, and max clamps that to the first
        // page. For example, urls [a,b,c] with id b opens page 1, and id z opens page 0.
        pager.setCurrentItem(Math.max(0, urls.indexOf(current)));
        contentView = pager;
        // The pager starts hidden behind progressView. Both views are stored in fields where the
        // SlideshowTask, which receives this activity, can reach them.
        contentView.setVisibility(View.INVISIBLE);
        progressView = new ProgressBar(this);

        FrameLayout root = new FrameLayout(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // java.util.Timer runs the task on its own background thread, not the UI thread, 300 ms
        // from now.
        new Timer().schedule(new SlideshowTask(this), 300);
    }
}
