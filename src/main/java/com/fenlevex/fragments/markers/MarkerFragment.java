/*
 * Shows the saved markers, each with a stored screenshot and title, in a pager with a title and an
 * "n/total" counter, and lets the user add, delete and open them. setupViews reads the arguments
 * from newInstance, shows the current screenshot and starts LoadMarkersTask, which builds the
 * pager through setupPager and createPageViews. DeleteMarkerTask and the listeners reach the
 * private steps through the static access methods. MarkerStore is opened in createContentView and
 * onResume, closed and nulled in onPause, and reopened lazily by every method that touches it. The
 * static currentPosition is mirrored into InfosPageFragment.savedPosition as a string so the pager
 * position survives across instances.
 */
package com.fenlevex.fragments.markers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b.f_2;
import com.fenlevex.App;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;
import com.fenlevex.fragments.markers.database.MarkerStore;
import com.fenlevex.fragments.markers.ui.MarkerViewPager;
import com.fenlevex.fragments.markers.ui.PagerContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MarkerFragment extends PageContainerFragment {
    /**
     * Static, so one value is shared by every instance; newInstance, setupPager and
     * onConfigurationChanged overwrite it.
     */
    public static int currentPosition = 0;
    public final static float density = App.getInstance2().getDensity();
    View rootView;
    MarkerStore database;
    RelativeLayout fragmentContainer;
    LinearLayout toolbarLayout, countLayout;
    View capView;
    public TextView titleText;
    TextView countText;
    private ImageView plusButton, closeButton;
    ImageView screenView;
    private PagerContainer pagerContainer;
    public MarkerViewPager viewPager;
    public MarkerPagerAdapter adapter;
    public List<MarkerInfo> markers;
    private f_2 imageLoader;
    /**
     * False while the view is set up, true after dispatchBack or a failed delete; onDestroyView
     * removes the screenshot only when it is true.
     */
    boolean shouldDeleteScreenshot = true;
    /**
     * Marker count below the limit, written by inflateContent (fewer than 20 rows) and by
     * LoadMarkersTask (up to 20).
     */
    boolean underLimit = true;
    String screenshotName = null;
    String screenTitle = null;
    String data = null;
    boolean firstPage = true;
    /**
     * Set after an orientation change so the next LoadMarkersTask builds the pager directly; it is
     * cleared once the pager is built.
     */
    boolean pendingRefresh = false;
    String level = null;
    private Bitmap substrateBitmap = null;
    /**
     * Zero means not yet computed; animateZoomIn sets it, and showMarkerScreen falls back to an
     * image-width ratio while it is still zero.
     */
    private float zoomScale = 0;
    private float animationY = 0;
    boolean restoreOrientation = false;
    private int lastOrientation = 100;

    // accessors for the private members used by the marker tasks and listeners
    static MarkerViewPager access$3200(MarkerFragment fragment, List<MarkerInfo> markers) {
        return fragment.setupPager(markers);
    }

    static void access$3400(MarkerFragment fragment, int position) {
        fragment.saveCurrentPosition(position);
    }

    static void access$3500(MarkerFragment fragment, MarkerInfo marker) {
        fragment.selectMarker(marker);
    }

    static void access$3600(MarkerFragment fragment, MarkerInfo marker, ImageView selectedImage) {
        fragment.showMarkerScreen(marker, selectedImage);
    }

    static void access$3800(MarkerFragment fragment, String screenshotName, ImageView imageView) {
        fragment.animateZoomIn(screenshotName, imageView);
    }

    static void access$4200(MarkerFragment fragment, MarkerInfo info) {
        fragment.deleteMarker(info);
    }

    /**
     * The saved position string must be empty or an integer, since Integer.parseInt throws
     * NumberFormatException otherwise; an empty value resets the shared position to 0.
     */
    public static MarkerFragment newInstance(String screenshotName, String screenTitle, String data, boolean firstPage, String isOneLvl) {
        MarkerFragment f = new MarkerFragment();
        Bundle b = new Bundle();
        b.putString("screenshot", screenshotName);
        b.putString("title", screenTitle);
        b.putString("data", data);
        b.putBoolean("first_page", firstPage);
        b.putString("is_one_lvl", isOneLvl);
        f.setArguments(b);
        if (!InfosPageFragment.savedPosition.equals(""))
            currentPosition = Integer.parseInt(InfosPageFragment.savedPosition);
        else currentPosition = 0;

        return f;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        database = new MarkerStore(getActivity());
        database.open();
        // Called once the store is open, before the layout is inflated.
        database.queryAll();
        // inflate and return the layout
        return inflater.inflate(R.layout.fragment_markermain, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reopens after onPause has nulled the store, so a first resume keeps the store
        // opened in createContentView.
        if (database == null) {
            database = new MarkerStore(getActivity());
            database.open();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling lets later callers detect the closed store and reopen it.
        if (database != null) database.close();
        database = null;
    }

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        // Cleared here so the screenshot is kept while the view lives; only dispatchBack or a
        // failed file delete set it again.
        shouldDeleteScreenshot = false;
        imageLoader = f_2.a();
        if (getArguments() != null) {
            screenshotName = getArguments().getString("screenshot");
            screenTitle = getArguments().getString("title");
            data = getArguments().getString("data");
            firstPage = getArguments().getBoolean("first_page");
            level = getArguments().getString("is_one_lvl");
        }

        this.rootView = rootView;
        fragmentContainer = (RelativeLayout) rootView.findViewById(R.id.pagefragment_container);
        toolbarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_layout_markers);
        toolbarLayout.setVisibility(View.GONE);
        capView = rootView.findViewById(R.id.cap_text);
        countLayout = (LinearLayout) rootView.findViewById(R.id.count_layout);
        titleText = (TextView) fragmentContainer.findViewById(R.id.title_markers);
        countText = (TextView) fragmentContainer.findViewById(R.id.count_markers);
        plusButton = (ImageView) fragmentContainer.findViewById(R.id.plus_marker);
        screenView = (ImageView) fragmentContainer.findViewById(R.id.screen_view);
        // The screenshot named in the arguments is shown before any marker has loaded.
        screenView.setImageBitmap(loadScreenshot(screenshotName));

        pagerContainer = (PagerContainer) fragmentContainer.findViewById(R.id.pager_container);
        plusButton.setOnClickListener(new AddMarkerClickListener(this));

        // Markers load asynchronously; the pager, title and counter are filled in once the task
        // finishes.
        new LoadMarkersTask(MarkerFragment.this).c();
    }

    /**
     * Fills a bitmap the size of fragmentContainer with the substrate color; the container must
     * already be laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap createSubstrateBitmap() {
        final int height = fragmentContainer.getHeight();
        final int width = fragmentContainer.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cnv = new Canvas(bitmap);
        RectF rect = new RectF(0, 0, width, height);
        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.substrate_marker_color));
        cnv.drawRect(rect, p);
        return bitmap;
    }

    /**
     * Shrinks the full screenshot toward the pager slot and stores zoomScale and animationY, which
     * showMarkerScreen reuses to play the reverse zoom.
     */
    private void animateZoomIn(String screenshotName, final ImageView imageView) {
        final float toolHeight = (float) toolbarLayout.getHeight();
        final float capHeight = (float) capView.getHeight();
        final float countHeight = (float) countLayout.getHeight();
        final float imageW = 0.7f * App.getInstance2().getScreenWidth();
        //determine zoom scale and animation point
        final float fragH = (float) fragmentContainer.getHeight();
        float statusBarH = App.getInstance2().getScreenHeight() - fragH;
        // diff is half the height left after toolbar, cap, counter and status bar, plus the
        // counter height; e.g. screen 1920, container 1845 (status 75), toolbar 150, cap 60,
        // counter 90 gives (1920 − 375) / 2 + 90 = 862.5.
        float diff = (App.getInstance2().getScreenHeight() - (toolHeight + capHeight + countHeight + statusBarH)) / 2.0f + countHeight;
        // With the numbers above and a screen view of height 1845, the pivot Y is 75 + 1845 −
        // 862.5 = 1057.5.
        animationY = statusBarH + ((float) screenView.getHeight()) - diff;
        // The target scale is the page image width (70 % of the screen minus 26 dp) over the
        // screen width; e.g. 1080 px at density 3 gives (756 − 78) / 1080 ≈ 0.628.
        zoomScale = (imageW - (26.0f * density)) / App.getInstance2().getScreenWidth();

        ScaleAnimation zoomIn = new ScaleAnimation(1, zoomScale, 1, zoomScale, App.getInstance2().getScreenWidth() / 2, animationY);
        zoomIn.setAnimationListener(new ZoomInAnimationListener(this));
        zoomIn.setDuration(250);
        zoomIn.setInterpolator(new AccelerateInterpolator());
        imageView.startAnimation(zoomIn);
    }

    /**
     * Plays the reverse zoom from a page image to the full screen view, then hands the marker to
     * MarkerScreenAnimationListener; the pager, toolbar and counter are hidden while it runs.
     */
    void showMarkerScreen(final MarkerInfo marker, ImageView selectedImage) {
        final float countHeight = (float) countLayout.getHeight();
        final float fragH = (float) fragmentContainer.getHeight();
        final float imageW = 0.7f * App.getInstance2().getScreenWidth();
        final float statusBar = App.getInstance2().getScreenHeight() - fragH;
        float animationPoint = (statusBar + screenView.getHeight()) - (countHeight + (viewPager.getHeight() / 2));
        // A pivot stored by animateZoomIn takes precedence over the one computed from the pager
        // height.
        if (animationY != 0) animationPoint = animationY;
        screenView.setVisibility(View.VISIBLE);
        // Taking the page image's layout parameters makes the zoom start from the page size.
        screenView.setLayoutParams(selectedImage.getLayoutParams());
        screenView.setImageBitmap(loadScreenshot(marker.getPhone()));
        // Without a stored scale, the ratio of the page image width to the screen view width is
        // used, e.g. 600 / 1000 starts the zoom at 0.6.
        if (zoomScale == 0) zoomScale = (float) selectedImage.getWidth() / screenView.getWidth();
        viewPager.setVisibility(View.INVISIBLE);
        toolbarLayout.setVisibility(View.INVISIBLE);
        countLayout.setVisibility(View.INVISIBLE);
        ScaleAnimation zoomIn = new ScaleAnimation(zoomScale, 1, zoomScale, 1, App.getInstance2().getScreenWidth() / 2, animationPoint);
        zoomIn.setAnimationListener(new MarkerScreenAnimationListener(this, marker));
        zoomIn.setDuration(250);
        zoomIn.setInterpolator(new AccelerateInterpolator());
        screenView.startAnimation(zoomIn);

    }

    private void saveCurrentPosition(int position) {
        // Writes both the shared string and the static field, so newInstance and setupPager read
        // back the same value.
        InfosPageFragment.savedPosition = String.valueOf(position);
        currentPosition = position;
    }

    /**
     * Builds a new adapter from freshly inflated pages, stores the list in markers and restores
     * the page position; with no saved position it opens on the last marker, e.g. index 4 of 5.
     */
    private MarkerViewPager setupPager(List<MarkerInfo> markers) {
        final MarkerViewPager pager = (MarkerViewPager) fragmentContainer.findViewById(R.id.pager);
        if (adapter != null) adapter = null;
        adapter = new MarkerPagerAdapter(MarkerFragment.this, createPageViews(markers, "animation_without"));
        this.markers = markers;

        pager.setAdapter(adapter);
        pager.setClipToPadding(false);
        pager.setClipChildren(false);
        pager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        if (InfosPageFragment.savedPosition.equals(""))
            currentPosition = this.markers.size() - 1;
        else currentPosition = Integer.parseInt(InfosPageFragment.savedPosition);

        pager.setCurrentItem(currentPosition);
        // A negative margin of 45 dp overlaps neighbouring pages, e.g. −90 px at density 2.
        pager.setPageMargin((int) (-45 * App.getInstance2().getDensity()));
        // The limit equals the marker count, so every page stays attached to the pager.
        pager.setOffscreenPageLimit(markers.size());
        pager.setScrollDurationFactor(1.0);
        //set first title
        titleText.setVisibility(View.VISIBLE);
        countText.setVisibility(View.VISIBLE);

        if (this.markers.size() > 0) {
            // Clamps the position into range before reading the title, e.g. a saved 7 with 3
            // markers becomes 2.
            if (currentPosition >= this.markers.size())
                currentPosition = this.markers.size() - 1;
            if (currentPosition < 0) currentPosition = 0;
            int pos = (currentPosition < this.markers.size()) ? currentPosition : this.markers.size() - 1;
            String title = this.markers.get(pos).getTitle();
            titleText.setText(title);
        } else
            titleText.setText(getResources().getString(R.string.marker_title));

        //set first position text
        if (this.markers.size() == 0) {
            // An empty list shows "0/0" and the generic marker title.
            countText.setText(String.valueOf(0) + "/" + String.valueOf(0));
        } else
            countText.setText(String.valueOf(currentPosition + 1) + "/" + String.valueOf(this.markers.size()));

        pager.setOnPageChangeListener(new MarkerPageChangeListener(this));

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int swidth = display.getWidth(); // deprecated
        int sheight = display.getHeight(); // deprecated
        int width = (int) (sheight * 0.7);
        // The names are crossed: the pager ends up 70 % of the display width wide and 70 % of its
        // height tall, e.g. 756 × 1344 on 1080 × 1920, or 50 % each in landscape.
        int height = (int) (swidth * 0.7);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (sheight * 0.5);
            height = (int) (swidth * 0.5);
        }

        pager.getLayoutParams().width = height;
        pager.getLayoutParams().height = width;
        pager.setPageTransformer(true, new MarkerPageTransformer(this));


        return pager;
    }

    /**
     * Opens the store if onPause closed it and writes firstPage as 1 or 0.
     */
    final void saveMarker(String imageName, String title, String data, boolean firstPage, String isOneLvl) {
        if (database == null) {
            database = new MarkerStore(getActivity());
            database.open();
        }
        int value = (firstPage) ? 1 : 0;

        database.insert(data, imageName, title, value, isOneLvl);
    }


    /**
     * Prefix for the file URIs that loadScreenshot passes to the image loader; a screenshot name
     * is appended to it.
     */
    private static final String imageUriPrefix = "file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/";

    /**
     * Reads every stored row into a new list in cursor order, giving each marker its index as its
     * position and the row _id as a string; a null or empty cursor yields an empty list.
     */
    public List<MarkerInfo> inflateContent() {
        if (database == null) {
            database = new MarkerStore(getActivity());
            database.open();
        }
        Cursor cursor = database.queryAll();

        List<MarkerInfo> markers = new ArrayList<MarkerInfo>();
        int count = 0;
        if (cursor != null) {
            MarkerInfo pageInfo;
            if (cursor.moveToFirst()) {
                do {
                    String url = cursor.getString(cursor.getColumnIndex("img"));
                    String description = String.valueOf(cursor.getInt(cursor.getColumnIndex("_id")));
                    String data = cursor.getString(cursor.getColumnIndex("data"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    boolean first = cursor.getInt(cursor.getColumnIndex("firstPage")) > 0;
                    String lvl = cursor.getString(cursor.getColumnIndex("is_one_lvl"));
                    pageInfo = new MarkerInfo(count, description, url, data, title, first, lvl);
                    markers.add(count, pageInfo);
                    count++;
                } while (cursor.moveToNext());
                // Only updated when the cursor has rows, so an empty store leaves the previous
                // underLimit value.
                if (count >= 20) underLimit = false;
                else underLimit = true;
            }
        }

        return markers;
    }

    /**
     * Deletes the named file from the public Pictures directory and records the outcome in
     * shouldDeleteScreenshot; a missing file leaves the flag as it was.
     */
    private void removeScreenshot(String imagePath) {
        //delete temporary screen
        String screenPath = imagePath;
        File screen = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), screenPath);
        if (screen.exists()) {
            if (screen.delete()) {
                shouldDeleteScreenshot = false;
                Log.d("markerlog", "file Deleted: " + screenPath);
            } else {
                shouldDeleteScreenshot = true;
                Log.d("markerlog", "file not Deleted: " + screenPath);
            }
        }
    }


    /**
     * Inflates one page per marker, in list order, so page index and marker index match.
     */
    private List<View> createPageViews(List<MarkerInfo> markers, String isAfter) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        List<View> views = new ArrayList<View>();
        int count = 0;
        for (MarkerInfo info : markers) {
            View view = factory.inflate(R.layout.fragment_marker, null);
            views.add(count, createPageView(view, count, info, isAfter));
            count++;
        }
        return views;
    }

    /**
     * Fills one page with the marker's screenshot, a click handler that opens the marker, a
     * substrate background and a close button that deletes the marker.
     */
    public View createPageView(View pageView, int position, MarkerInfo info, String isAfter) {
        ImageView screen = (ImageView) pageView.findViewById(R.id.image_screen);
        screen.setVisibility(View.VISIBLE);
        screen.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap bitmap = loadScreenshot(info.getPhone());
        screen.setImageBitmap(bitmap);
        screen.setOnClickListener(new MarkerScreenClickListener(this, info));
        // The drawing cache can be null before the view has been drawn, in which case the
        // substrate keeps its layout size.
        Bitmap screenBitmap = screen.getDrawingCache(true);

        if (substrateBitmap != null) substrateBitmap = null;
        // A new container-sized substrate bitmap is made for every page.
        substrateBitmap = createSubstrateBitmap();
        ImageView substrate = (ImageView) pageView.findViewById(R.id.image_substrate);
        substrate.setImageBitmap(substrateBitmap);
        ViewGroup.LayoutParams params = pageView.getLayoutParams();

        float sizeSubstr = 2.0f;
        if (screenBitmap != null) {
            // In portrait the substrate is 2 px larger than the screenshot, e.g. 300 × 500 becomes
            // 302 × 502; in landscape it matches the screenshot exactly.
            float height = screenBitmap.getHeight() + sizeSubstr;
            float width = screenBitmap.getWidth() + sizeSubstr;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                height = height - sizeSubstr;
                width = width - sizeSubstr;
            }
            params.width = (int) width;
            params.height = (int) height;
            substrate.setLayoutParams(params);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            substrate.setVisibility(View.VISIBLE);
        } else {
            substrate.setVisibility(View.VISIBLE);
        }

        // closeButton is reassigned for each page, so after a build it refers to the last page's
        // button.
        closeButton = (ImageView) pageView.findViewById(R.id.image_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new DeleteMarkerClickListener(this, info));
        return pageView;
    }

    /**
     * Publishes the marker's note as the info title, then opens its block when the marker's image
     * URL parses to the default hotel's id, or goes back otherwise.
     */
    void selectMarker(MarkerInfo marker) {
        InfosPageFragment.titleText = marker.getNote();
        Hotel hotel = App.getDefaultHotel();
        if (hotel.getId() == Integer.parseInt(marker.getImageUrl()))
            findBlockForMarker(hotel.getInfoBlocks(), marker);
        else
            dispatchBack();
    }

    /**
     * Searches the block tree depth-first. A note shorter than 6 characters is parsed as a block
     * id (e.g. "42" matches a block with no level and id 42, throwing NumberFormatException if not
     * numeric). A longer note is compared with each block's level.
     */
    private void findBlockForMarker(List<InfoBlock> infoBlocks, MarkerInfo info) {
        int markerId = 999999999;
        String markerLevel = "XXX";

        if (info.getNote() != null && info.getNote().length() < 6) {
            markerId = Integer.valueOf(info.getNote());
            markerLevel = "XXX";
        } else markerLevel = info.getNote();
        for (InfoBlock block : infoBlocks) {
            // A level match opens the block and stops the search at this depth; an id match opens
            // the block and moves on to the next sibling without searching its children.
            if (block.getLevel() != null && block.getLevel().equals(markerLevel)) {
                openInfoBlock(block, info);
                break;
            } else if (block.getLevel() == null && block.getId() == markerId) {
                openInfoBlock(block, info);
                continue;
            }
            findBlockForMarker(block.getChildren(), info);
        }
    }

    /**
     * Notes of 6 or more characters open an InfosPageFragment, shown directly for favourites,
     * otherwise after a refresh and only when the fragment's level differs from the note. Shorter
     * notes open an InfoPageFragment with a null CATALOG argument under the same level check.
     */
    private void openInfoBlock(InfoBlock infoBlock, MarkerInfo info) {
        saveCurrentPosition(currentPosition);

        Log.d("markerlog", "info.getLvl() = " + info.getNote() + "; lvl = " + level);

        InfosPageFragment infosPage = new InfosPageFragment();
        infosPage.setInfoBlock(infoBlock);
        if (info.getNote().length() >= 6) {
            infosPage.setShowMenuIcon(info.isFavorite());

            if (info.isFavorite()) {
                getListener().onPageShown(infosPage);
            } else {
                getListener().refresh();
                if (!level.equals(info.getNote()))
                    getListener().onPageChanged(infosPage, true, false);
            }
        } else {
            InfoPageFragment infoPage = new InfoPageFragment();
            infoPage.setInfoBlock(infoBlock);
            Bundle b = new Bundle();
            b.putString("CATALOG", null);
            infoPage.setArguments(b);
            MainActivity.lastTag = "";
            getListener().refresh();
            if (!level.equals(info.getNote()))
                getListener().onPageChanged(infoPage, true, false);
        }

        // restoreOrientation makes one drawer call here and is then cleared.
        if (restoreOrientation) {
            BaseActivity.drawerLayout.e(Gravity.LEFT);
            restoreOrientation = false;
        }
    }

    /**
     * Appends the page to the adapter and returns its new index.
     */
    public int createTouchListener(View pageView) {
        return adapter.addPage(pageView);
    }

    public void removePage(int position) {
        adapter.removePageAt(viewPager, position);
    }

    /**
     * Loads a screenshot from the Pictures directory through the image loader and, when its
     * orientation differs from the screen's, crops it from the top-left corner; any exception
     * while loading yields null.
     */
    private Bitmap loadScreenshot(String uri) {
        double width = 0;
        double height = 0;
        double newWidth = 0;
        double newHeight = 0;

        Rect r = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        Bitmap bitmap = null;

        try {
            File bitmapPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            String path = imageUriPrefix + uri;

            bitmap = imageLoader.a(path);
            height = bitmap.getHeight();
            width = bitmap.getWidth();
        } catch (Exception e) {
            bitmap = null;
        }

        Matrix matrix = new Matrix();
        if (bitmap != null) {
            if (width == 0 || height == 0) {
                height = bitmap.getHeight();
                width = bitmap.getWidth();
            }
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (width > height) {
                    // Portrait with a wide image: both container sides are divided by the aspect
                    // ratio, e.g. 1600 × 900 in a 1080 × 1500 container gives a 607 × 843 crop.
                    double scaleFactor = width / height;
                    newWidth = (double) fragmentContainer.getWidth() / scaleFactor;
                    newHeight = (double) fragmentContainer.getHeight() / scaleFactor;
                }
            } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (width < height) {
                    double tempWidth = (double) fragmentContainer.getWidth();
                    double tempHeight = (double) fragmentContainer.getHeight();
                    // Landscape with a tall image: the crop width always equals the image width,
                    // e.g. 900 × 1600 in a 1700 × 1000 container gives a 900 × 529 crop.
                    double scaleFactor = tempWidth / width;
                    newWidth = tempWidth / scaleFactor;
                    newHeight = tempHeight / scaleFactor;

                    Log.d("markerlog", "width = " + width + "; height = " + height + ";\nnewWidth = " + newWidth + "; newHeight = " + newHeight + ";\ntempWidth = " + tempWidth + "; tempHeight = " + tempHeight + "; scaleFactorImage = " + scaleFactor);
                }
            }
            //set new size for marker screen
            int w = (int) newWidth;
            int h = (int) newHeight;

            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            } catch (IllegalArgumentException e) {
                if (newWidth > width)
                    Log.e("markerlog", "IllegalArgumentException: width > width image");
                else if (newHeight > height)
                    Log.e("markerlog", "IllegalArgumentException: height > height image");
            }

        }

        return bitmap;
    }

    /**
     * Deletes the named screenshot from Pictures without touching shouldDeleteScreenshot; a
     * missing file does nothing, and exceptions are only logged.
     */
    final void deleteImageFile(String imagePath) {
        try {
            File screen = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imagePath);
            if (screen.exists()) {
                if (screen.delete()) {
                    Log.d("markerlog", "file Deleted: " + imagePath);
                } else {
                    Log.d("markerlog", "file not Deleted: " + imagePath);
                }
            }
        } catch (Exception e) {
            Log.e("markerlog", "exist file path!");
        }
    }

    /**
     * A null marker is ignored; otherwise its description is parsed as the row id to delete,
     * reopening the store if needed.
     */
    private void deleteMarker(MarkerInfo info) {
        if (info != null) {
            if (database == null) {
                database = new MarkerStore(getActivity());
                database.open();
            }
            database.delete(Integer.parseInt(info.getDescription()));
            Log.d("markerlog", "delete from data base " + info.getDescription());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (viewPager != null)
            currentPosition = viewPager.getCurrentItem();

        if (markers == null) markers = inflateContent();

        MarkerInfo position = null;
        if (markers.isEmpty()) position = null;
        else if (currentPosition >= 0 && markers.size() > currentPosition) position = markers.get(currentPosition);
        else position = markers.get(currentPosition = markers.size() - 1);

        if (position != null) {
            getListener().refresh();
            getListener().onPageChanged(MarkerFragment.newInstance("", position.getTitle(),
                    position.getImageUrl(), position.isFavorite(), position.getNote()), true, false);
        }

        // The next LoadMarkersTask sees this flag and builds the pager without the zoom animation.
        pendingRefresh = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        lastOrientation = newConfig.orientation;
    }

    @Override
    public void dispatchBack() {
        saveCurrentPosition(currentPosition);
        if (markers != null && currentPosition >= 0 && currentPosition < markers.size())
            InfosPageFragment.titleText = markers.get(currentPosition).getNote();
        if (markers != null) markers.removeAll(markers);
        markers = null;
        InfosPageFragment.isLoaded = false;
        shouldDeleteScreenshot = true;
        super.dispatchBack();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the screenshot named in the arguments only if dispatchBack or a failed delete
        // asked for it.
        if (shouldDeleteScreenshot) {
            removeScreenshot(screenshotName);
        }
    }
}
