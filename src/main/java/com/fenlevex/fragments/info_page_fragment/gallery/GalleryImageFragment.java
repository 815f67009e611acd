/*
 * Shows one gallery page: a clickable frame holding a nested ImageFragment that loads the page's
 * image. The slider adapters create it and hand it the full path list, its own path and a click
 * listener. onCreateView then adds the ImageFragment, through the child fragment manager, to a
 * container that carries a per-instance id. setImagePath may be called before or after the view
 * exists; the path is kept and re-applied once the ImageFragment is there. When it leaves inside a
 * parent fragment it plays a shared 500 ms animation instead of the default one.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ba;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlevex.R;
import com.fenlevex.common.utils.HotelApplication;

import java.util.List;

public class GalleryImageFragment extends Fragment {
    /**
     * Shared by every instance; it keeps alpha at 1.0 from start to end, so an exiting page stays
     * fully visible for the 500 ms set below.
     */
    private static final Animation fadeAnimation = new AlphaAnimation(1.0f, 1.0f);

    static {
        fadeAnimation.setDuration(500);
    }

    PhotoClickListener clickListener;
    List<String> photoPaths;
    private int index;
    private ImageFragment imageFragment;
    private String imagePath;
    private Integer width;
    private Integer height;
    // one container id while the fragment lives: a re-created view (tab re-attached) finds the fragment added before
    private final int imageFragmentId = HotelApplication.nextRequestId();

    public GalleryImageFragment() {
    }

    public void setClickListener(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setHeight(int height) {
        this.height = height;

    }

    public void setWidth(int width) {
        this.width = width;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_galleryslider_view, container, false);

        // A tap anywhere on the page passes this fragment itself to the listener, so the receiver
        // can tell which page was hit.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPhotoClicked(GalleryImageFragment.this);
                }
            }
        });
        FrameLayout imageViewContainer = (FrameLayout) rootView.findViewById(R.id.galleryview_imageview_container);
        if (imageViewContainer != null) {
            // The container's id from the layout is replaced by imageFragmentId, and the child
            // transaction below uses that same id.
            imageViewContainer.setId(imageFragmentId);
            // Only the first view creation makes an ImageFragment; later views keep the one
            // already held instead of adding a second.
            if (imageFragment == null) {
                imageFragment = new ImageFragment();
                // The ImageFragment receives the whole path list, not just this page's path; the
                // single path arrives separately through setImagePath.
                imageFragment.setImageUrls(photoPaths);
                imageFragment.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ba tr = getChildFragmentManager().a();
                tr.a(imageFragmentId, imageFragment);
                tr.b();
            }
        }
        // Re-applies a path that was set before the view existed, when imageFragment was still
        // null and setImagePath could only store it.
        if (imagePath != null) {
            this.setImagePath(imagePath);
        }
        return rootView;
    }

    public void setPhotoPaths(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // Null or empty paths are stored but not forwarded; the adapters pass null when they have
        // no paths. Forwarding also waits until imageFragment exists, that is, until after the
        // first onCreateView.
        if (imagePath != null && imagePath.length() != 0 && imageFragment != null) {
            imageFragment.setImageUrl(imagePath);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the exit of a nested fragment gets the shared animation; entering, or having no
        // parent, falls back to the default.
        if (!enter && getParentFragment() != null)
            return fadeAnimation;
        else
            return super.onCreateAnimation(transit, enter, nextAnim);
    }

}
