/*
 * Shows the reviews of one page block in a list under a header with an average star rating, a
 * plural-aware count and an add-opinion button. Reviews load through loadReviews, which picks a
 * hotel or per-object request, and come back through reviewsCallback into showReviews, which fills
 * the adapter and the header. Add-opinion pages open as child fragments in the container, and
 * backListener, registered with the activity and the parent page, pops them. Change records for
 * reviews scrolled into view collect in opinionsToUpdate and are removed from the change store on
 * tab refresh. An ACTION_UPDATE broadcast, registered in onAttach and unregistered in onDetach,
 * triggers a reload.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.InventoryBreakagesRequest;
import com.fenlevex.api.OpinionHotelRequest;
import com.fenlevex.api.OpinionListRequest;
import com.fenlevex.api.OpinionUserRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.plurals.PluralRules;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.KeyedName;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.chat.Review;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.translation.Translation;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.booking.PageBookingFragment;
import com.fenlevex.fragments.requestclaims.RequestAndClaimsFragment;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.info_page_fragment.PathCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReviewsFragment extends TabFragment implements PathCallback {

    public static final String ACTION_UPDATE = App.classNamePrefix + "ReviewsFragment.update";

    /**
     * Replaced from OpinionListRequest on each successful list load; getComplaintTypes hands out
     * this same list.
     */
    List<KeyedName> reviews = new ArrayList<KeyedName>();
    public List<ThumbnailConfig> ratings = new ArrayList<ThumbnailConfig>();

    /**
     * False while a page is open at activity level; backListener handles that case before any
     * child page.
     */
    public boolean onMainScreen = true;
    ReviewsAdapter adapter;
    FrameLayout container;
    TypedApiRequest currentLoader;
    TextView ratingText, reviewsCountText;
    LinearLayout ratingBar;
    ListView reviewsList;
    Button addOpinionButton;
    BroadcastReceiver updateReceiver;
    MenuItem menuItem;

    public ReviewsActions actions;
    String objectKey;
    boolean hotel;
    private boolean filtered;

    /**
     * Change records seen on screen, filled by addOpinionsFor and by setInfoList, and removed from
     * App.changeStore in onTabRefresh.
     */
    List<ChangeRecord> opinionsToUpdate = new ArrayList<ChangeRecord>();

    public void setHotel(boolean hotel) {
        this.hotel = hotel;
    }

    protected ResponseCallback<List<Review>> reviewsCallback = new ResponseCallback<List<Review>>() {

        @Override
        public void onSuccess(TypedApiRequest<List<Review>> request, List<Review> result) {
            // Only the per-object list request carries review names and detail fields; hotel
            // requests leave the earlier values in place.
            if (request instanceof OpinionListRequest) {
                reviews = ((OpinionListRequest) request).getReviews();
                reviewDetails = ((OpinionListRequest) request).getReviewDetails();
            }
            // The button starts disabled in onCreateView and is enabled only after a successful
            // load, so reviewDetails exists before it is passed on.
            if (addOpinionButton != null)
                addOpinionButton.setEnabled(true);
            // Translations are looked up per objectKey and are used by showReviews to replace user
            // names.
            Map<String, Translation> translatedItems = App.translationStore.loadTranslations(Translation.TYPE_REVIEW, objectKey);
            showReviews(result, translatedItems);
        }


        @Override
        public void onError(TypedApiRequest<List<Review>> request) {
        }
    };
    /**
     * Passed as "FIELDS" to AddOpinionFragment; null until an OpinionListRequest succeeds.
     */
    ArrayList<Map<String, Object>> reviewDetails;

    public BackPressInterceptor backListener = new BackPressInterceptor() {

        @Override
        public boolean inflateContent() {
            // Returns true when the back press was consumed here, false to let the host handle it.
            boolean result = false;
            boolean isReview = false;
            if (getParentFragment() != null) {
                if (getParentFragment() instanceof InfoPageFragment) {
                    String currentTabTitle = ((InfoPageFragment) getParentFragment()).currentPageTitle;
                    // The reviews tab counts as current only when the parent's page title matches
                    // the localized comments-tab title, ignoring case.
                    if (App.getLocalizedText(R.string.pagefragment_info_tabcomments).equalsIgnoreCase(currentTabTitle)) {
                        isReview = true;
                    }
                }
            }

            if (!onMainScreen) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                if (fm.e() > 0) {
                    fm.d();
                    onMainScreen = true;
                    return true;
                }
            }

            // The list reloads even when another tab is current, but child pages are popped and
            // the press consumed only when the reviews tab is showing.
            if (getChildFragmentManager().e() == 1) {
                refreshReviews();
                if (menuItem != null)
                    menuItem.setVisible(true);
            }
            if (getChildFragmentManager().e() > 0 && isReview) {
                popChildFragments();
                result = true;
            }
            return result;
        }
    };

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // On first creation the key comes from the info block; after recreation it comes from
            // the "objKey" value written in onSaveInstanceState.
            this.objectKey = getInfoBlock().getObjectKey();
        } else {
            this.objectKey = savedInstanceState.getString("objKey");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentLoader != null) {
            // Detaches the pending request so a late response never reaches reviewsCallback, which
            // writes to this fragment's views.
            currentLoader.setCallback(null);
        }
    }

    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // Back presses reach backListener through both the activity and an InfoPageFragment
        // parent.
        if (activity != null)
            ((BaseActivity) activity).setBackHandler(this.backListener,"OnAttach REviwvsFragment");
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof InfoPageFragment) {
                ((InfoPageFragment) getParentFragment()).setInfoPageListener(this);
                ((InfoPageFragment) getParentFragment()).setBackPressedListener(this.backListener);
            }
            if (getParentFragment() instanceof PageBookingFragment) {
            }
        }
        // A new receiver is created on each attach; onDetach unregisters it, so attach and detach
        // must stay paired.
        this.updateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refreshReviews();
            }
        };
        App.getInstance2().registerReceiver(this.updateReceiver, new IntentFilter(ACTION_UPDATE));
    }

    @Override
    public void onRestoreTabState(Bundle savedInstanceState) {
        super.onRestoreTabState(savedInstanceState);
        if ((BaseActivity) getActivity() != null)
            ((BaseActivity) getActivity()).setBackHandler(this.backListener,"OnResumeframnert REviwvsFragment");
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof InfoPageFragment) {
                ((InfoPageFragment) getParentFragment()).setInfoPageListener(this);
                ((InfoPageFragment) getParentFragment()).setBackPressedListener(this.backListener);
            }
        }
        // A saved "RESET_OPINIONS_SCREEN" flag drops any open add-opinion pages and reloads the
        // list.
        if (savedInstanceState != null && savedInstanceState.getBoolean("RESET_OPINIONS_SCREEN", false)) {
            clearChildFragments();
            refreshReviews();
        }
    }

    public void onDetach() {
        super.onDetach();
        App.getInstance2().unregisterReceiver(updateReceiver);
        // Once cleared, setRightAction calls made after detaching do nothing.
        actions = null;
    }

    ;

    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("objKey", this.objectKey);
    }

    ;

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Review id to jump to after each load; 0 means no jump, and an add-opinion click resets it.
     */
    int scrollToId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reviews, container, false);
        // The adapter needs objectKey, so onCreate must have set it before the view is built.
        adapter = new ReviewsAdapter(this, objectKey);
        adapter.setHotelMode(hotel);
        this.container = (FrameLayout) v.findViewById(R.id.container);
        // The header is added to the list as a header view, which shifts every review down one
        // list position.
        View reviewsHead = inflater.inflate(R.layout.review_header, null);
        TextView tv = (TextView) reviewsHead.findViewById(R.id.restaurant_name);
        ratingText = (TextView)reviewsHead.findViewById(R.id.txt_rating);
        reviewsCountText = (TextView)reviewsHead.findViewById(R.id.reviews_count);
        ratingBar = (LinearLayout) reviewsHead.findViewById(R.id.rat_bar);
        if (getInfoBlock() != null)
            tv.setText(getInfoBlock().getTitle());
        reviewsHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
            }
        });

        reviewsList = (ListView) v.findViewById(R.id.listView);
        addOpinionButton = (Button) reviewsHead.findViewById(R.id.btn_add_opinion);
        addOpinionButton.setText(App.getLocalizedText(R.string.plus_opinion));
        addOpinionButton.setEnabled(false);
        addOpinionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(getActivity());
                // Cleared so that the list does not jump back to an earlier target when it reloads
                // after the new opinion.
                scrollToId = 0;
                // Hotel mode opens the request-and-claims page instead; otherwise nothing happens
                // until InventoryBreakagesRequest has stored an InfoBlock in the button's tag.
                if (hotel) {
                    RequestAndClaimsFragment fr = new RequestAndClaimsFragment();
                    fr.setBlockInfo(getInfoBlock());
                    fr.setCustomTitle(hotel);
                    fr.setArguments(new Bundle());
                    getListener().pushPage(fr);
                    Log.d("mylog658", " btnAddOpinion.setOnClickListener ishotel");
                } else if (v.getTag() != null) {
                    if (menuItem != null)
                        menuItem.setVisible(false);
                    AddOpinionFragment opinionFragment = new AddOpinionFragment();
                    opinionFragment.setMenuItem(menuItem);
                    Bundle args = new Bundle();
                    opinionFragment.setInfoBlock(getInfoBlock());
                    opinionFragment.setTabTag(getTabTag());
                    opinionFragment.setParentBlock((InfoBlock) v.getTag());
                    opinionFragment.setListener(getListener());
                    // reviewDetails from the last list load gives the add-opinion page its fields.
                    args.putSerializable("FIELDS", reviewDetails);
                    opinionFragment.setArguments(args);
                    showFragment(opinionFragment);
                }
            }
        });
        reviewsList.addHeaderView(reviewsHead);
        reviewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.hideKeyboard(getActivity());
            }
        });
        reviewsList.setAdapter(adapter);
        reviewsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // collect pending change records for the reviews that scrolled into view
                if (adapter != null){
                    // Visible positions are passed as they are to adapter.getReview to collect
                    // change records for those reviews.
                    for(int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount - 1; i++){
                        addOpinionsFor(adapter.getReview(i));
                    }
                }
            }
        });


        // The first load starts here, after the adapter and header views exist, because
        // showReviews writes into them.
        refreshReviews();

        // Without an info block the request is made with an empty breakages string.
        String breakages = "";
        if (getInfoBlock() != null)
            breakages = getInfoBlock().getBreakages();
        InventoryBreakagesRequest fr = new InventoryBreakagesRequest(breakages);
        fr.setCallback(new ResponseCallback<InfoBlock>() {
            @Override
            public void onSuccess(TypedApiRequest<InfoBlock> request, InfoBlock result) {
                // The InfoBlock becomes the button's tag and later the parent block of
                // AddOpinionFragment; a null result leaves the tag unset.
                if (result != null)
                    addOpinionButton.setTag(result);
            }

            @Override
            public void onError(TypedApiRequest<InfoBlock> request) {

            }
        });
        App.getApiClient().execute(fr);

        return v;
    }

    @Override
    public void onTabRefresh() {
        // Marks the collected changes as seen by removing each one from the change store.
        for(int i = 0; i < opinionsToUpdate.size(); i++){
            App.changeStore.removeChange(opinionsToUpdate.get(i));
        }
    }

    public void showRating(float rating) {
        // Example: a 3.4 rating gives wholeR 3 if rounded down or 4 if rounded up.
        int wholeR = (int) AppUtils.roundToDecimals(rating, 0);
        for (int i = 0; i < ratingBar.getChildCount(); i++) {
            ImageView star = (ImageView)ratingBar.getChildAt(i);
            star.setImageResource(R.drawable.small_star_empty);

            if (i < wholeR){
                star.setImageResource(R.drawable.small_star_full);
            }

            // With wholeR 3 for 3.4, stars 0–2 are full and star 3 is partial; with wholeR 4 for
            // 3.6, stars 0–3 are set full and star 3 is then turned partial. Whole-number ratings
            // get no partial star.
            if (wholeR != rating && i == wholeR - ((wholeR > rating) ? 1 : 0)){
                star.setImageResource(R.drawable.small_star_part);
            }
        }
    }

    public void showReviews(List<Review> reviews, Map<String, Translation> translatedItems) {
        int rating = 0;
        int ratingCount = 0;
        // An empty or null result leaves the adapter's earlier reviews in place, though the header
        // is still recomputed.
        if (reviews != null && reviews.size() > 0) {
            for (Review r : reviews) {

                // Only positive valuations count toward the average: valuations 5, 4 and 0 give 9
                // / 2 = 4.5.
                if (r.getValuation() > 0) {
                    rating += r.getValuation();
                    ratingCount++;
                }
                if (translatedItems.containsKey(r.getKey())) {
                    r.setUserName(translatedItems.get(r.getKey()).translatedText);
                }
            }
            if (adapter != null)
                adapter.updateReviews(reviews);
        }

        if (adapter != null) {
            adapter.setChanges(getItems());
        }

        // With no rated reviews the average is 0, so all stars show empty.
        float afterDec = ratingCount > 0 ? (float) rating / ratingCount : 0;
        float revAfterDotFormated = AppUtils.roundToDecimals(afterDec, 1);
        ratingText.setText(String.valueOf(revAfterDotFormated));
        showRating(revAfterDotFormated);

        // The plural category for the adapter's count in the default language selects the
        // "plurals_reviews_" key, so the count and the word agree.
        String suf = PluralRules.getSuffix(PluralRules.forLocale(new Locale(App.getInstance2().getDefaultLanguage().getCode())).getCategory(adapter.getCount()));
        reviewsCountText.setText(adapter.getCount() + " " + App.getTranslatedString("plurals_reviews_" + suf));

        Log.d("mylog657", "idToScroll =" + scrollToId);
        if (scrollToId != 0)
            scrollToReview(scrollToId);
    }

    public void scrollToReview(int id) {
        try {
            for (int i = 0; i < adapter.getReviews().size(); i++) {
                if (adapter.getReviews().get(i).getId() == id) {
                    Log.d("mylog657", "scrollToReviewItem adapter.getReviewItems().get(i)=" + i);
                    // Adds 1 because the header view occupies list position 0.
                    reviewsList.setSelection(i+1);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void refreshReviews() {
        // The adapter is notified at once with its current data; the new results arrive later
        // through reviewsCallback.
        loadReviews(true);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void loadReviews(boolean refresh) {
        // Sets the API client's query delay to zero before the request is executed.
        App.getApiClient().setQueryDelay(0L);
        // In hotel mode setFiltered chooses between the user's own opinions and the hotel's;
        // otherwise reviews are loaded for objectKey.
        if (hotel) {
            if (filtered)
                this.currentLoader = new OpinionUserRequest();
            else
                this.currentLoader = new OpinionHotelRequest();
        } else
            this.currentLoader = new OpinionListRequest(objectKey);
        // currentLoader is replaced on each load, and onDestroy detaches only the latest one.
        this.currentLoader.setCallback(this.reviewsCallback);
        if (hotel) {
            if (!App.getApiClient().execute(this.currentLoader) && refresh) {
            }
        } else {
            // Without an object key no request is executed and the list keeps what it has.
            if (objectKey != null && !"".equals(objectKey) && !App.getApiClient().execute(this.currentLoader) && refresh) {
            }
        }
    }

    /**
     * Stores the new change records, hands them to the adapter and reloads only when there is at
     * least one; a null list changes nothing here.
     */
    public void replaceItems(List<ChangeRecord> items) {
        super.replaceItems(items);
        if (items != null) {
            setItems(items);
            if (adapter != null)
                adapter.setChanges(items);
            if (items.size() > 0)
                refreshReviews();
        }
    }

    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().a();
            // The pop animations exit_to_left and exit_to_right run when the page leaves the back
            // stack; entry has no animation.
            transaction.setCustomAnimations(0, 0, R.anim.exit_to_left, R.anim.exit_to_right);
            // The back-stack entry lets backListener and closeReview close the page again.
            transaction.addToBackStack(null);
            transaction.a(container.getId(), fragment).b();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void popChildFragments(){
        try {
            getChildFragmentManager().d();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void clearChildFragments(){
        try {
            FragmentManager fm = getChildFragmentManager();
            for (int i = 0; i < fm.e(); ++i) {
                fm.c();
            }
            // Shows again the menu item that was hidden when the add-opinion page opened.
            if (menuItem != null)
                menuItem.setVisible(true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public List<KeyedName> getReviews() {
        return reviews;
    }

    // Members the add-review pages (AddReviewFragment and its closures) call on their host
    public List<ThumbnailConfig> reviewAttachments = new ArrayList<ThumbnailConfig>();
    InfoBlock ratingBlock;

    // the changes of the page's opinions, marked seen when the tab is refreshed
    public void setInfoList(List<ChangeRecord> infoList) {
        // A null list keeps the records already collected.
        if (infoList != null) opinionsToUpdate = infoList;
    }

    public void setRatingBlock(InfoBlock ratingBlock) {
        this.ratingBlock = ratingBlock;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Hotel getHotel() {
        // Always the app's default hotel, whatever block this page shows.
        return App.getDefaultHotel();
    }

    /** What the reviews are about: the page's block, named by its title and keyed by its opinion key. */
    public static class ReviewTarget {
        private final String name;
        private final String targetId;

        ReviewTarget(String name, String targetId) {
            this.name = name;
            this.targetId = targetId;
        }

        public String getName() {
            return name;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public ReviewTarget getTarget() {
        // Without an info block there is no target and callers get null.
        if (getInfoBlock() == null) return null;
        return new ReviewTarget(getInfoBlock().getTitle(), objectKey);
    }

    public List<KeyedName> getComplaintTypes() {
        return reviews;
    }

    public void setSendAction(boolean clickable, View.OnClickListener l) {
        setRightAction(clickable, l);
    }

    // the review page closes; after a sent review the list is read again
    public void closeReview() {
        // Attachments picked on the review page are dropped so the next review starts empty.
        reviewAttachments.clear();
        clearChildFragments();
    }

    public void cancelReview() {
        // Cancelling closes the page exactly like a send but does not reload.
        closeReview();
    }

    public void onReviewSubmitted() {
        closeReview();
        refreshReviews();
    }
    @Override
    public void onResult(String path) {
        // Narrows the list by the given path in the adapter; the adapter must already exist
        // because onCreateView builds it.
        adapter.filterReviews(path);
    }

    public void setRightAction(boolean clickable, View.OnClickListener l) {
        // Forwarded only while a host has set actions; otherwise the request is dropped.
        if (actions != null)
            actions.setRightAction(clickable, l);
    };


    public void setActions(ReviewsActions actions) {
        this.actions = actions;
    }

    public ReviewsActions getActions() {
        return this.actions;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void setScrollToId(int scrollToId) {
        this.scrollToId = scrollToId;
    }

    public void setFiltered(boolean b) {
        this.filtered = b;
    }

    /**
     * Collects every change record whose entry id equals the review's id, skipping ones already in
     * opinionsToUpdate.
     */
    public void addOpinionsFor(Review review){
        if(getItems() != null) {
            for (int i = 0; i < getItems().size(); i++) {
                ChangeRecord ch = getItems().get(i);
                if (ch.getEntryId() == review.getId() && !opinionsToUpdate.contains(ch)) {
                    opinionsToUpdate.add(ch);
                }
            }
        }
    }
}
