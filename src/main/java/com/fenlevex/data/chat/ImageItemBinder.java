/*
 * Creates and sizes image thumbnails for a flow layout and opens the tapped item. The flow layout
 * reads getAspectRatio and calls setSize with the slot it assigns; createView or
 * createClickableView then builds a FlowImageView laid out to that size through applyLayout. A tap
 * either hands the config path to an external viewer as video, when the config is cropped, or
 * opens the gallery with the bigUrl of every image of the given review.
 */
package com.fenlevex.data.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.GalleryActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.FlowImageView;
import com.fenlevex.common.widget.FlowItem;
import com.fenlevex.common.widget.ThumbnailLayoutParams;
import com.fenlevex.fragments.PageFragmentListener;

import java.util.ArrayList;

public class ImageItemBinder implements FlowItem {

    private boolean centerCrop;
    private int width;
    private int height;
    private boolean marginStart;
    private boolean marginEnd;
    /**
     * Default only; the constructor always overwrites it.
     */
    private float aspectRatio = 1.2f;
    private boolean padded;
    PageFragmentListener fragment;
    Context context;
    ThumbnailConfig config;

    public ImageItemBinder(Context context, PageFragmentListener fragment, ThumbnailConfig config, float aspectRatio) {
        this.config = config;
        this.aspectRatio = aspectRatio;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * The listener uses the context passed here, not the field. On the gallery path from Lollipop
     * onward that context must be a MainActivity, because it is cast for the shared-element
     * transition.
     */
    public FlowImageView createClickableView(Context context, Review review) {

        final FlowImageView iImage = createView(context);
        iImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (config.isCropped()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(config.getPath()), "video/*");
                    context.startActivity(intent);


                } else {
                    // The gallery gets the tapped path under "id" and the bigUrl of each of the
                    // review's images, in order, under "list".
                    Intent intent = new Intent(context, GalleryActivity.class);
                    intent.putExtra("id", config.getPath());
                    ArrayList<String> urls = new ArrayList<>();

                    for (int i = 0; i < review.getImages().size(); i++) {
                        urls.add(review.getImages().get(i).bigUrl);
                    }

                    intent.putExtra("list", urls);


                    boolean isLollipopOrBetter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
                    if (isLollipopOrBetter) {
                        // The tapped view is paired with the transition name from resources so the
                        // gallery can animate from it; older versions start the gallery without
                        // options.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((MainActivity) context,
                                new Pair<View, String>(iImage,
                                        context.getString(R.string.transition_gallery_image))
                        );

                        ActivityCompat.startActivity((MainActivity) context, intent, options.toBundle());
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        });
        return iImage;
    }

    public FlowImageView createView(Context context) {
        FlowImageView image = new FlowImageView(context);
        applyLayout(image);
        return image;
    }

    public void applyLayout(FlowImageView image) {
        // Until setSize has run, width and height are 0 and the image fits inside its bounds
        // rather than cropping.
        image.setScaleType(this.centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        image.setMinimumHeight(height);
        image.setMaxHeight(height);
        image.setMinimumWidth(width);
        image.setMaxWidth(width);
        ThumbnailLayoutParams layoutParams = new ThumbnailLayoutParams(
                AppUtils.dpToPx(2),
                AppUtils.dpToPx(this.padded ? 10 : 2));
        // The margin flags are copied only when at least one is set; otherwise the layout params
        // keep their own defaults.
        if (marginStart || marginEnd) {
            layoutParams.marginStart = marginStart;
            layoutParams.marginEnd = marginEnd;
        }

        layoutParams.width = width;
        layoutParams.height = height;
        image.setLayoutParams(layoutParams);
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public void setSize(float width, float height, boolean marginStart, boolean marginEnd) {
        // Sizes are rounded to whole pixels, e.g. 120.6 by 99.5 becomes 121 by 100.
        this.width = Math.round(width);
        this.height = Math.round(height);
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.centerCrop = true;
    }

    public String getUrl() {
        return config.getPath();
    }

    public boolean isVideo() {
        return config.isCropped();
    }
}
