/*
 * Shows one image in a fragment and opens GalleryActivity with the image list when the image is
 * tapped. setImageUrl calls loadImage at once, but loadImage returns early until onCreateView has
 * set imageView. onCreateView then calls loadImage again, so a URL set before or after the view
 * exists is still requested once both are present. progressView2 is shown when a request starts
 * and hidden by the request callbacks. ImageLoadListener and SizeLoadListener read and write this
 * fragment's package-private fields directly, and inflateContent is the fallback that shows a
 * default drawable.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.g.a.ac;
import com.fenlevex.GalleryActivity;
import com.fenlevex.R;
import com.fenlevex.common.utils.download.DownloadListener;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends PageContainerFragment {

    private static final com.f.a.b.d_2 displayOptions = new com.f.a.b.e_2()
            .a(false).b(true).c(true)
            .a(Bitmap.Config.RGB_565).a();

    /**
     * Shared by every instance and returned from onCreateAnimation only for exits while nested in
     * a parent fragment; both alpha values are 1f, so the view stays fully opaque for the 500 ms.
     */
    private static final Animation fadeAnimation = new AlphaAnimation(1f, 1f);

    static {
        fadeAnimation.setDuration(500);
    }

    /**
     * Null until onCreateView runs, so setScaleType and loadImage check it first; SizeLoadListener
     * also writes into it.
     */
    public ImageView imageView;

    /**
     * Cleared by SizeLoadListener when a download ends, whether it succeeded or failed.
     */
    boolean loading;

    private final ImageLoadListener loadListener = new ImageLoadListener(this);

    /**
     * Set by SizeLoadListener from the first argument of onDownloaded.
     */
    String loadedPath;

    /**
     * Optional full gallery list; when it is null, a tap opens the gallery with a one-item list
     * holding imageUrl.
     */
    List<String> imageUrls;


    /**
     * Kept so that a value set before the view exists can be applied later in onCreateView.
     */
    private ImageView.ScaleType scaleType;
    /**
     * May be null, so every writer here and in both listeners checks it before changing
     * visibility.
     */
    View progressView2;
    String imageUrl;


    /**
     * 0 means unset, and inflateContent then falls back to imageview_default_small.
     */
    private int defaultImageResId;

    /**
     * A null type is stored but leaves the view's current scale type as it is.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        if (imageView != null && this.scaleType != null) {
            imageView.setScaleType(this.scaleType);
        }
    }


    /**
     * Before onCreateView this load is a no-op; the stored URL is loaded later from onCreateView.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        loadImage();
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imageview, container, false);
        if (view != null) {
            progressView2 = view.findViewById(R.id.imageview_pwl);


            imageView = (ImageView)view.findViewById(R.id.imageview);
            imageView.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(getActivity(), GalleryActivity.class);

                    intent.putExtra("id", imageUrl);
                    List<String> list = new ArrayList<>();
                    if (imageUrls != null) {
                        list.addAll(imageUrls);
                    } else {
                        list.add(imageUrl);
                    }
                    intent.putExtra("list", (java.io.Serializable)list);

                    // On API 21+ the image view is shared with GalleryActivity under the
                    // transition name string so it can animate between screens; older versions
                    // start the activity without options.
                    if (Build.VERSION.SDK_INT >= 21) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                new Pair<View, String>(
                                        view.findViewById(R.id.imageview),
                                        getString(R.string.transition_gallery_image)
                                )
                        );

                        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    }
                    else {
                        startActivity(intent);
                    }

                }
            });
            // Applies any scale type stored before the view existed, then starts the load for a
            // URL that was set earlier.
            setScaleType(scaleType);
            loadImage();
        }



        return view;
    }

    /**
     * Called by SizeLoadListener when a download fails; it hides progress before showing the
     * default drawable.
     */
    public void inflateContent() {
        if (progressView2 != null) {
            progressView2.setVisibility(View.GONE);
        }
        if (imageView != null) {

            int res = defaultImageResId;
            if (res == 0) {
                res = R.drawable.imageview_default_small;
            }
            imageView.setImageResource(res);

        }


    }

    /**
     * Target size read by SizeLoadListener, which resizes only when both width and height are
     * positive.
     */
    int width;
    int height;
    private DownloadListener sizeLoadListener = new SizeLoadListener(this);
    public void loadImage() {
        // Returns without effect for a null or empty URL, or before onCreateView has created the
        // view.
        if (imageUrl == null || imageUrl.length() == 0 || imageView == null) {
            return;
        }
        if (progressView2 != null) {
            progressView2.setVisibility(View.VISIBLE);
        }

        // Anything without a URL scheme is treated as a local file path
        if (!this.imageUrl.contains("://")) {
            imageUrl = "file://" + this.imageUrl;
        }
        // Both callback methods only hide the progress view.
        com.g.a.f loadCallback = new com.g.a.f() {

            @Override
            public void a() {
                if (progressView2 != null) {
                    progressView2.setVisibility(View.GONE);
                }
            }

            @Override
            public void b() {
                if (progressView2 != null) {
                    progressView2.setVisibility(View.GONE);
                }
            }
        };
        ac.a(getActivity()).a(imageUrl).b(R.drawable.image_not_found).a(imageView, loadCallback);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Enter animations, and fragments that have no parent, keep the default behaviour.
        if (enter || getParentFragment() == null) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        return fadeAnimation;
    }
}
