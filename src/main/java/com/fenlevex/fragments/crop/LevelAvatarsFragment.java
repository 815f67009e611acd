/*
 * Shows a person's referral network split into seven levels, each row with a label, a people
 * count, a points total and a horizontal avatar strip. The host sets levelData and showPercent
 * first. onCreate builds one AvatarAdapter per level, and onCreateView finds the views, hides
 * levels whose discount is zero, writes the labels and starts loadFollowers. The request returns a
 * map keyed "1" to "7" that bindLevel turns into counts, points and avatars. Taps on a row or its
 * avatars go to openContacts, which opens a contact list or, for an empty level, an alert.
 */
package com.fenlevex.fragments.crop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.LevelRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.User;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.marketing.ReferralReward;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seven levels are handled by seven parallel sets of fields that share a prefix (first,
 * second, ... seven). A change to one level's handling usually has to be repeated for all seven.
 */
public class LevelAvatarsFragment extends TabFragment{

    /**
     * Read only in onCreateView, so a change after the view is built has no effect until the view
     * is created again.
     */
    private boolean showPercent = true;

    public void setShowPercent(boolean show){
        showPercent = show;
    }

    /**
     * Runs before onCreateView, so the adapters exist before any request callback assigns them to
     * the recycler views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("mylog679", "onCreate levelAvatarsFragment="+LevelAvatarsFragment.this);
        // The adapters live as long as the fragment, not the view. When the view is recreated, the
        // new RecyclerViews get the same adapter objects in the next successful load.
        firstLevelAdapter = new AvatarAdapter(getActivity());
        secondLevelAdapter = new AvatarAdapter(getActivity());
        thirdLevelAdapter = new AvatarAdapter(getActivity());
        fourthLevelAdapter = new AvatarAdapter(getActivity());
        fifthLevelAdapter = new AvatarAdapter(getActivity());
        sixLevelAdapter = new AvatarAdapter(getActivity());
        sevenLevelAdapter = new AvatarAdapter(getActivity());
    }

    /**
     * levelsLayout wraps all seven rows and is set visible only after a successful load. The seven
     * per-level layouts are the rows that get hidden for a zero discount and that take row clicks.
     */
    LinearLayout
            levelsLayout,
            firstLevelLayout,
            secondLevelLayout,
            thirdLevelLayout,
            fourthLevelLayout,
            fifthLevelLayout,
            sixLevelLayout,
            sevenLevelLayout;

    /**
     * People count per level, filled by bindLevel from the number of members that have user info.
     */
    TextView
            firstLevelCount,
            secondLevelCount,
            thirdLevelCount,
            fourthLevelCount,
            fifthLevelCount,
            sixLevelCount,
            sevenLevelCount;

    /**
     * Points total per level: zero until the load returns, then the sum of the members' income
     * values.
     */
    TextView
            firstLevelPointsCount,
            secondLevelPointsCount,
            thirdLevelPointsCount,
            fourthLevelPointsCount,
            fifthLevelPointsCount,
            sixLevelPointsCount,
            sevenLevelPointsCount;

    /**
     * Level labels such as "3 <discount_level text> (15%)", built in onCreateView.
     */
    TextView
            firstLevelTxt,
            secondLevelTxt,
            thirdLevelTxt,
            fourthLevelTxt,
            fifthLevelTxt,
            sixLevelTxt,
            sevenLevelTxt;

    /**
     * Each list is given a horizontal LinearLayoutManager in bindLevel, and its adapter only after
     * the request succeeds.
     */
    RecyclerView
            firstLevelAvatarList,
            secondLevelAvatarList,
            thirdLevelAvatarList,
            fourthLevelAvatarList,
            fifthLevelAvatarList,
            sixLevelAvatarList,
            sevenLevelAvatarList;

    AvatarAdapter
            firstLevelAdapter,
            secondLevelAdapter, thirdLevelAdapter, fourthLevelAdapter, fifthLevelAdapter, sixLevelAdapter, sevenLevelAdapter;

    /**
     * Item-touch listeners, kept in fields so that the next load can pass the old ones to b before
     * new ones are made and passed to a.
     */
    RecyclerTouchListener
            firstLevelClickAdapter,
            secondLevelClickAdapter, thirdLevelClickAdapter, fourthLevelClickAdapter, fifthLevelClickAdapter, sixLevelClickAdapter, sevenLevelClickAdapter;


    /**
     * Needs levelData to be set by now. With no levelData, no row is hidden, the labels stay empty
     * (or show without a percent), and loadFollowers sends no request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {

        View view = inflater.inflate(R.layout.multiuse_lvl_avatars, vg, false);

        Log.d("mylog679", "onCreateView levelAvatarsFragment="+LevelAvatarsFragment.this);


        // Every findViewById result is cast without a null check, so each id must exist in
        // multiuse_lvl_avatars.
        levelsLayout = (LinearLayout)view.findViewById(R.id.levelsLayout);
        firstLevelLayout = (LinearLayout)view.findViewById(R.id.first_level);
        secondLevelLayout = (LinearLayout)view.findViewById(R.id.second_level);
        thirdLevelLayout = (LinearLayout)view.findViewById(R.id.third_level);
        fourthLevelLayout = (LinearLayout)view.findViewById(R.id.fourth_level);
        fifthLevelLayout = (LinearLayout)view.findViewById(R.id.fifth_level);
        sixLevelLayout = (LinearLayout)view.findViewById(R.id.six_level);
        sevenLevelLayout = (LinearLayout)view.findViewById(R.id.seven_level);

        // A level with a zero discount is hidden. Example: discounts 10, 5, 0, 0, 0, 0, 0 leave
        // only rows 1 and 2 visible. Hidden rows are still bound and still get listeners when data
        // arrives.
        if (levelData!=null){
           if (levelData.getFirstLevelDiscount()==0){
                firstLevelLayout.setVisibility(View.GONE);

           }

            if (levelData.getSecondLevelDiscount()==0){
                secondLevelLayout.setVisibility(View.GONE);

            }

            if (levelData.getThirdLevelDiscount()==0){
                thirdLevelLayout.setVisibility(View.GONE);

            }

            if (levelData.getFourthLevelDiscount()==0){
                fourthLevelLayout.setVisibility(View.GONE);

            }

            if (levelData.getFifthLevelDiscount()==0){
                fifthLevelLayout.setVisibility(View.GONE);

            }

            if (levelData.getSixthLevelDiscount()==0){
                sixLevelLayout.setVisibility(View.GONE);

            }

            if (levelData.getSeventhLevelDiscount()==0){
                sevenLevelLayout.setVisibility(View.GONE);

            }

        }



        // The views must all be assigned before loadFollowers at the end of this method. The
        // request callback writes to them and has no null checks.
        firstLevelCount = (TextView)view.findViewById(R.id.firstLevelCount);
        secondLevelCount = (TextView)view.findViewById(R.id.secondLevelCount);
        thirdLevelCount = (TextView)view.findViewById(R.id.thirdLevelCount);
        fourthLevelCount = (TextView)view.findViewById(R.id.fourthLevelCount);
        fifthLevelCount = (TextView)view.findViewById(R.id.fifthLevelCount);
        sixLevelCount = (TextView)view.findViewById(R.id.sixLevelCount);
        sevenLevelCount = (TextView)view.findViewById(R.id.sevenLevelCount);

        firstLevelPointsCount = (TextView)view.findViewById(R.id.firstLevelPointsCount);
        secondLevelPointsCount = (TextView)view.findViewById(R.id.secondLevelPointsCount);
        thirdLevelPointsCount = (TextView)view.findViewById(R.id.thirdLevelPointsCount);
        fourthLevelPointsCount = (TextView)view.findViewById(R.id.fourthLevelPointsCount);
        fifthLevelPointsCount = (TextView)view.findViewById(R.id.fifthLevelPointsCount);
        sixLevelPointsCount = (TextView)view.findViewById(R.id.sixLevelPointsCount);
        sevenLevelPointsCount = (TextView)view.findViewById(R.id.sevenLevelPointsCount);

        firstLevelTxt = (TextView)view.findViewById(R.id.firstLevelTxtCount);
        secondLevelTxt = (TextView)view.findViewById(R.id.secondLevelTxtCount);
        thirdLevelTxt = (TextView)view.findViewById(R.id.thirdLevelTxtCount);
        fourthLevelTxt = (TextView)view.findViewById(R.id.fourthLevelTxtCount);
        fifthLevelTxt = (TextView)view.findViewById(R.id.fifthLevelTxtCount);
        sixLevelTxt = (TextView)view.findViewById(R.id.sixLevelTxtCount);
        sevenLevelTxt = (TextView)view.findViewById(R.id.sevenLevelTxtCount);


        firstLevelAvatarList = (RecyclerView)view.findViewById(R.id.firstLevelAvatarRecycleLayout);
        secondLevelAvatarList = (RecyclerView)view.findViewById(R.id.secondLevelAvatarLayout);
        thirdLevelAvatarList = (RecyclerView)view.findViewById(R.id.thirdLevelAvatarLayout);
        fourthLevelAvatarList = (RecyclerView)view.findViewById(R.id.fourthLevelAvatarLayout);
        fifthLevelAvatarList = (RecyclerView)view.findViewById(R.id.fifthLevelAvatarLayout);
        sixLevelAvatarList = (RecyclerView)view.findViewById(R.id.sixLevelAvatarLayout);
        sevenLevelAvatarList = (RecyclerView)view.findViewById(R.id.sevenLevelAvatarLayout);



        // Every level starts at zero points in lowercase plural form, so the rows show a value
        // while the request is in flight or if it fails.
        firstLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());
        secondLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());
        thirdLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());
        fourthLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());
        fifthLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());
        sixLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());
        sevenLevelPointsCount.setText(AppUtils.formatPluralText("plurals_count_bals_", 0, true).toLowerCase());



        // The labels default to empty strings, which stay in place only when levelData is null and
        // showPercent is true.
        String firstLvlTxt = "";
        String secondLvlTxt = "";
        String thirdLvlTxt = "";
        String fourthLvlTxt = "";
        String fifthLvlTxt = "";
        String sixLvlTxt = "";
        String sevenLvlTxt = "";

        // Example: with level 4 at 7 percent, the fourth label reads "4", a space, the
        // discount_level string, then " (7%)".
        if(levelData!=null){
            firstLvlTxt = "1" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getFirstLevelDiscount() + "%)";
            secondLvlTxt = "2" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getSecondLevelDiscount()+ "%)";
            thirdLvlTxt = "3" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getThirdLevelDiscount() + "%)";
            fourthLvlTxt = "4" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getFourthLevelDiscount() + "%)";
            fifthLvlTxt = "5" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getFifthLevelDiscount() + "%)";
            sixLvlTxt = "6" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getSixthLevelDiscount() + "%)";
            sevenLvlTxt = "7" + " " + App.getResString(R.string.discount_level) + " (" + levelData.getSeventhLevelDiscount() + "%)";

        }

        // This runs after the percent block, so with showPercent false the labels drop the
        // percentage, even when levelData is null.
        if(!showPercent){
            firstLvlTxt = "1" + " " + App.getResString(R.string.discount_level);
            secondLvlTxt = "2" + " " + App.getResString(R.string.discount_level);
            thirdLvlTxt = "3" + " " + App.getResString(R.string.discount_level);
            fourthLvlTxt = "4" + " " + App.getResString(R.string.discount_level);
            fifthLvlTxt = "5" + " " + App.getResString(R.string.discount_level);
            sixLvlTxt = "6" + " " + App.getResString(R.string.discount_level);
            sevenLvlTxt = "7" + " " + App.getResString(R.string.discount_level);
        }

        firstLevelTxt.setText(firstLvlTxt);
        secondLevelTxt.setText(secondLvlTxt);
        thirdLevelTxt.setText(thirdLvlTxt);
        fourthLevelTxt.setText(fourthLvlTxt);
        fifthLevelTxt.setText(fifthLvlTxt);
        sixLevelTxt.setText(sixLvlTxt);
        sevenLevelTxt.setText(sevenLvlTxt);


        // The request is started only after every view field is assigned and labelled, because the
        // callback updates them directly.
        loadFollowers();




        return view;
    }

    // the followers changed (FOLLOWERS_CHANGE): load them again
    public void refresh() {
        // Needs onCreateView to have run first, since the success callback writes to the view
        // fields it fills. Each call sends a new request and rebinds all seven levels.
        loadFollowers();
    }

    /**
     * Sends one LevelRequest for the offer's model id, then does all binding in the success
     * callback. The try/catch covers only building and submitting the request. Exceptions thrown
     * later, inside the callback, are not caught here.
     */
    public void loadFollowers(){
        try {
            // Without levelData there is no model id, so nothing is requested and the rows keep
            // the zero values from onCreateView.
            if (levelData != null) {
                LevelRequest get = new LevelRequest(levelData.getModelId());
                // The response maps a level number written as a string ("1" to "7") to that
                // level's list of ReferralReward entries.
                get.setCallback(new ResponseCallback<Map<String, List<ReferralReward>>>() {
                    @Override
                    public void onSuccess(TypedApiRequest<Map<String, List<ReferralReward>>> request, final Map<String, List<ReferralReward>> data) {
                        Log.d("mylog679", "APIRequestMyFollowers profileList="+data);
                        // The lists are final so that the click handlers created below can capture
                        // them. Each handler keeps the lists from the load that created it.
                        final List<ReferralReward> firstLvl = new ArrayList<>();
                        final List<ReferralReward> secondtLvl = new ArrayList<>();
                        final List<ReferralReward> thirdLvl = new ArrayList<>();
                        final List<ReferralReward> fourthLvl = new ArrayList<>();
                        final List<ReferralReward> fifthLvl = new ArrayList<>();
                        final List<ReferralReward> sixLvl = new ArrayList<>();
                        final List<ReferralReward> sevenLvl = new ArrayList<>();


                        // A missing key or a null map leaves that level's list empty. Keys other
                        // than "1" to "7" are ignored.
                        if (data != null) {
                            if (data.containsKey("1")) {
                                firstLvl.addAll(data.get("1"));
                            }
                            if (data.containsKey("2")) {
                                secondtLvl.addAll(data.get("2"));
                            }
                            if (data.containsKey("3")) {
                                thirdLvl.addAll(data.get("3"));
                            }
                            if (data.containsKey("4")) {
                                fourthLvl.addAll(data.get("4"));
                            }
                            if (data.containsKey("5")) {
                                fifthLvl.addAll(data.get("5"));
                            }
                            if (data.containsKey("6")) {
                                sixLvl.addAll(data.get("6"));
                            }
                            if (data.containsKey("7")) {
                                sevenLvl.addAll(data.get("7"));
                            }

                        }

                        Log.d("mylog679","APIRequestMyFollowers profileList  firstLvl="+firstLvl);
                        Log.d("mylog679","APIRequestMyFollowers profileList thirdLvl="+thirdLvl);
                        Log.d("mylog679","APIRequestMyFollowers profileList   secondLvl="+secondtLvl);



                        // The levels container is shown only here, so it becomes visible only
                        // after a successful response.
                        levelsLayout.setVisibility(View.VISIBLE);

                        // The same adapters created in onCreate are attached on every load.
                        // bindLevel then replaces their items and calls notifyDataSetChanged.
                        firstLevelAvatarList.setAdapter(firstLevelAdapter);
                        secondLevelAvatarList.setAdapter(secondLevelAdapter);
                        thirdLevelAvatarList.setAdapter(thirdLevelAdapter);
                        fourthLevelAvatarList.setAdapter(fourthLevelAdapter);
                        fifthLevelAvatarList.setAdapter(fifthLevelAdapter);
                        sixLevelAvatarList.setAdapter(sixLevelAdapter);
                        sevenLevelAvatarList.setAdapter(sevenLevelAdapter);

                        // Each level is bound together with the level below it, because the
                        // placeholder rule depends on whether that lower level has members. Level
                        // 1 has no lower level, so it is passed its own list.
                        bindLevel(firstLevelCount, firstLevelPointsCount, firstLevelAvatarList, firstLvl, firstLvl, 1, firstLevelAdapter);
                        // For level 2 the lower level is level 1, and so on up to level 7, whose
                        // lower level is level 6.
                        bindLevel(secondLevelCount, secondLevelPointsCount, secondLevelAvatarList, secondtLvl, firstLvl, 2, secondLevelAdapter);
                        bindLevel(thirdLevelCount, thirdLevelPointsCount, thirdLevelAvatarList, thirdLvl, secondtLvl, 3, thirdLevelAdapter);
                        bindLevel(fourthLevelCount, fourthLevelPointsCount, fourthLevelAvatarList, fourthLvl, thirdLvl,4, fourthLevelAdapter);
                        bindLevel(fifthLevelCount, fifthLevelPointsCount, fifthLevelAvatarList, fifthLvl, fourthLvl,5, fifthLevelAdapter);
                        bindLevel(sixLevelCount, sixLevelPointsCount, sixLevelAvatarList, sixLvl, fifthLvl,6, sixLevelAdapter);
                        bindLevel(sevenLevelCount, sevenLevelPointsCount, sevenLevelAvatarList, sevenLvl, sixLvl,7, sevenLevelAdapter);

                        // A tap on a row opens the same list as a tap on one of its avatars, with
                        // the same level pairing that bindLevel uses.
                        firstLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(firstLvl, firstLvl, 1);
                            }
                        });

                        secondLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(secondtLvl, firstLvl, 2);
                            }
                        });

                        thirdLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(thirdLvl, secondtLvl, 3);
                            }
                        });

                        fourthLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(fourthLvl, thirdLvl, 4);
                            }
                        });

                        fifthLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(fifthLvl, fourthLvl, 5);
                            }
                        });

                        sixLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(sixLvl, fifthLvl, 6);
                            }
                        });

                        sevenLevelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openContacts(sevenLvl, sixLvl, 7);
                            }
                        });

                        // On the first load these fields are null and nothing is passed to b. On
                        // later loads the listener from the last load is passed to b before the
                        // fields are overwritten below.
                        if (firstLevelClickAdapter!=null){
                            firstLevelAvatarList.b(firstLevelClickAdapter);
                        }
                        if (secondLevelClickAdapter!=null){
                            secondLevelAvatarList.b(secondLevelClickAdapter);
                        }
                        if (thirdLevelClickAdapter!=null){
                            thirdLevelAvatarList.b(thirdLevelClickAdapter);
                        }
                        if (fourthLevelClickAdapter!=null){
                            fourthLevelAvatarList.b(fourthLevelClickAdapter);
                        }
                        if (fifthLevelClickAdapter!=null){
                            fifthLevelAvatarList.b(fifthLevelClickAdapter);

                        }
                        if (sixLevelClickAdapter!=null){
                            sixLevelAvatarList.b(sixLevelClickAdapter);
                        }
                        if (sevenLevelClickAdapter!=null){
                            sevenLevelAvatarList.b(sevenLevelClickAdapter);
                        }

                        // The item position is ignored. Any avatar tap opens the whole level,
                        // including a tap on the "?" placeholder.
                        firstLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(firstLvl, firstLvl, 1);
                            }
                        });

                        secondLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(secondtLvl, firstLvl, 2);
                            }
                        });

                        thirdLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(thirdLvl, secondtLvl, 3);
                            }
                        });

                        fourthLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(fourthLvl, thirdLvl, 4);
                            }
                        });

                        fifthLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(fifthLvl, fourthLvl, 5);
                            }
                        });

                        sixLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(sixLvl, fifthLvl, 6);
                            }
                        });

                        sevenLevelClickAdapter = new RecyclerTouchListener(getActivity(), new ItemClickListener() {
                            @Override
                            public void onItemClick(View v, final int position) {
                                openContacts(sevenLvl, sixLvl, 7);
                            }
                        });


                        // The new listeners are passed to a only after the old ones went through b
                        // above. Reordering these steps would change which listeners the lists
                        // hold.
                        firstLevelAvatarList.a(firstLevelClickAdapter);
                        secondLevelAvatarList.a(secondLevelClickAdapter);
                        thirdLevelAvatarList.a(thirdLevelClickAdapter);
                        fourthLevelAvatarList.a(fourthLevelClickAdapter);
                        fifthLevelAvatarList.a(fifthLevelClickAdapter);
                        sixLevelAvatarList.a(sixLevelClickAdapter);
                        sevenLevelAvatarList.a(sevenLevelClickAdapter);



                    }

                    // A failed request changes nothing. The rows keep whatever the last successful
                    // load or onCreateView left.
                    @Override
                    public void onError(TypedApiRequest<Map<String, List<ReferralReward>>> request) {

                    }

                });
                // The request goes to the shared API client. Only the callback above touches the
                // views.
                App.getApiClient().execute(get);
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * level is the level being shown and level0 the level below it, used only for its member count
     * in the placeholder rule. Fills the count and points text, hands the user list to the
     * adapter, and sets up the RecyclerView.
     */
    final void bindLevel(final TextView countView, final TextView pointsView, final RecyclerView container, final List<ReferralReward> level,final List<ReferralReward> level0, final int levelInt, AvatarAdapter adapter) {
        // Entries with null userInfo are skipped, both in the sum and in the count. Example:
        // incomes 10 and 5 plus one entry without user info give 2 people and 15 points.
        int incomeSum = 0;
        final List<User> profileList = new ArrayList<>();
        for (int i = 0; i < level.size(); i++) {
            if(level.get(i).userInfo!=null){
                // Copies each entry's income into its user's numericId before the user goes to the
                // adapter. This changes the shared User objects, and openContacts does the same
                // again.
                level.get(i).userInfo.numericId = level.get(i).income;
                profileList.add(level.get(i).userInfo);
                incomeSum = incomeSum + level.get(i).income;
            }
        }

        // Only the size of this list is used here, but the loop also writes numericId on the lower
        // level's users.
        final List<User> profileList0 = new ArrayList<>();
        for (int i = 0; i < level0.size(); i++) {
            if(level0.get(i).userInfo!=null){
                level0.get(i).userInfo.numericId = level0.get(i).income;
                profileList0.add(level0.get(i).userInfo);
            }
        }

        // The counts are taken before any placeholder is added, so a placeholder never adds to the
        // people count.
        int count = profileList.size();
        int count1 = profileList0.size();

        // The count text uses the number of real members; the points text is lowercased to match
        // the initial zero text.
        countView.setText(AppUtils.formatPluralText("plurals_people_", count, true));
        pointsView.setText(AppUtils.formatPluralText("plurals_count_bals_", incomeSum, true).toLowerCase());

        // The adapter gets the same list object that a placeholder may be added to below. The
        // later notifyDataSetChanged makes the adapter show that addition.
        adapter.setItems(profileList);


        // This setup runs on every successful load, so each refresh repeats it on the same
        // RecyclerView.
        container.setHasFixedSize(false);
        container.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        container.setHorizontalScrollBarEnabled(false);
        // A new AvatarListDecoration is created and passed to a on every call, with this fragment
        // and index 0.
        container.a(new AvatarListDecoration(this), 0);



        // An empty level gets a "?" placeholder avatar; levels above the first only when the previous level has members
        boolean addT1 = levelInt==1 && profileList.size()==0;
        // Trace: level 1 with no members gets a placeholder. Level 3 with no members while level 2
        // has two gets a placeholder. Level 3 with no members while level 2 also has none gets
        // nothing and shows an empty strip.
        boolean addT = levelInt==2 || levelInt==3 || levelInt==4 || levelInt==5 || levelInt==6 || levelInt==7;
        // A level that has members never gets a placeholder, whatever the lower level holds.
        if (addT) addT = true && profileList.size()==0 && count1!=0;
                addT = addT1 || addT;
        // The placeholder is a new User with only its name set to "?". openContacts looks for the
        // same name.
        if (addT){
            User userEmpty = new User();
            userEmpty.name = "?";
            profileList.add(userEmpty);
            // Resets the count to zero people, since the list now holds one placeholder but no
            // real member.
            countView.setText(AppUtils.formatPluralText("plurals_people_", 0, true));
        }

        // Needed because items were added to the list after setItems, and the recycler must redraw
        // with the placeholder included.
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds the level's user list and applies the same placeholder rule as bindLevel, then picks
     * one of three outcomes: an alert when only the placeholder is present, a contact list when
     * there are members, and nothing when the list is empty.
     */
    final void openContacts(final List<ReferralReward> level, final List<ReferralReward> level0, final int levelInt) {
        Log.d("mylog678", "openContactsFromFollower=" + level);
        // Built again from the ReferralReward lists, not taken from the adapter, so the result
        // matches the data captured when the listener was created.
        final List<User> profileList = new ArrayList<>();
        for (int i = 0; i < level.size(); i++) {
            if(level.get(i).userInfo!=null){
                level.get(i).userInfo.numericId = level.get(i).income;
                profileList.add(level.get(i).userInfo);
            }
        }

        final List<User> profileList0 = new ArrayList<>();
        for (int i = 0; i < level0.size(); i++) {
            if(level0.get(i).userInfo!=null){
                level0.get(i).userInfo.numericId = level0.get(i).income;
                profileList0.add(level0.get(i).userInfo);
            }
        }

        // The lower level's member count decides whether an empty level gets a placeholder.
        // Example: level 5 empty and level 4 with 3 members leads to the alert. Level 5 empty and
        // level 4 empty leads to no action.
        int count1 = profileList0.size();

        // Repeats the bindLevel rule exactly, so a tap produces an alert exactly where the strip
        // showed a "?".
        boolean addT1 = levelInt==1 && profileList.size()==0;
        boolean addT = levelInt==2 || levelInt==3 || levelInt==4 || levelInt==5 || levelInt==6 || levelInt==7;
        if (addT) addT = true && profileList.size()==0 && count1!=0;
        addT = addT1 || addT;

        if (addT){
            User userEmpty = new User();
            userEmpty.name = "?";
            profileList.add(userEmpty);

        }

        // True only when the list holds a single entry named "?", which after the rule above means
        // the level has no real members.
        boolean pList = profileList.size()==1 && "?".equals(profileList.get(0).name);

        Log.d("mylog678", "openContactsFromFollower  profileList=" + profileList);

        // The alert text is the current user's name, a comma, and the no-users-for-level string,
        // with one positive button.
        if (pList) {
            AlertDialogBuilder dlg = new AlertDialogBuilder(getActivity());
            dlg.setMessage(App.getUserName() + ", " + App.getResString(R.string.discount_alert_text_no_users_for_level))
                    .setPositiveButton(App.getResString(R.string.positive_alert_dialog));
            AppUtils.showDialog(dlg.build());
        } else if (profileList.size() > 0) {

            // The contact list gets the level's users with selection locked, and opens through the
            // host listener from getListener.
            ContactSelectFragment contacttFragment = new ContactSelectFragment();
            contacttFragment.setContacts(profileList);
            contacttFragment.setSelectionLocked(true);
            getListener().showPage(contacttFragment);
        }
    }

    /**
     * The loyalty offer whose per-level discounts decide which rows are hidden and what the labels
     * say, and whose model id is sent in the request.
     */
    private LoyaltyOffer levelData;

    /**
     * Must be called before onCreateView. Both the hiding and the labels read it only there, and
     * loadFollowers sends nothing while it is null.
     */
    public void setLevelData(LoyaltyOffer levelData){
        this.levelData = levelData;
    }

}
