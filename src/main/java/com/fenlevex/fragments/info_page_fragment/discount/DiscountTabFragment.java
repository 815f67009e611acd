/*
 * Tab that shows the user's discount, points balance and transaction history for a loyalty offer,
 * or a selectable list of offers when the info block holds more than one marketing item. onCreate
 * creates the points history adapter and registers the FOLLOWERS_CHANGE and TRANSACTION_CHANGE
 * receivers, and onDestroy unregisters both. onCreateView inflates the layout and runs setupViews,
 * which attaches the history list, embeds levelAvatarsFragment as a child, fills the discount and
 * points texts and wires the floating menu buttons. setupViews ends with updateMarketingPlanList,
 * which switches between the single-offer scroll view and the offer list. setInfoBlock,
 * setLevelAvatarsFragment and setFloatingMenu must be called before the view is created:
 * setupViews dereferences the info block and the avatars fragment, and the menu buttons are only
 * created when a menu is present. canGetDiscount checks the working hours of the validity-period
 * row.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.FollowersRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.notifications.WorkingHours;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.categories.PointsHistoryAdapter;
import com.fenlevex.fragments.crop.LevelAvatarsFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoListAdapter;
import com.fenlevex.fragments.info_page_fragment.tabs.InfoPageTabItem;
import com.fenlevex.fragments.messenger.touch.RecyclerTouchListener;
import com.lb.auto_fit_textview.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

public class DiscountTabFragment extends TabFragment {

    /**
     * Holds the formatted points balance; it is assigned in setupViews.
     */
    AutoResizeTextView balls;

    PointsHistoryAdapter pointsHistoryAdapter;

    LevelAvatarsFragment levelAvatarsFragment;

    NestedScrollView scrollView;

    LinearLayout historyTransactionLayout;

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    BroadcastReceiver followersReceiver;

    /**
     * The menu buttons stay null until setupViews finds them in floatingMenu, and they remain null
     * when no menu was set. This is why updateMarketingPlanList checks each one for null.
     */
    FloatingActionButton getDiscountButton;

    FloatingActionButton shareDiscountButton;

    FloatingActionButton getNewDiscountButton;

    FloatingActionButton accumulateDiscountButton;

    RecyclerView marketingPlanList;

    FloatingActionMenu floatingMenu;

    BroadcastReceiver transactionReceiver;

    boolean discountEnabled;

    /**
     * Balance shown in balls. It stays 0 when the info block has no marketing plan.
     */
    int points = 0;

    /**
     * Gives every item's marketing plan the app-wide info blocks, then unwraps a lone item so the
     * tab works on it directly. Example: items [A] gives infoBlock = A, while [A, B] or an empty
     * list keeps the parent block. getMarketingItems() must not return null here.
     */
    @Override
    public void setInfoBlock(InfoBlock infoBlock) {
        InfoBlock infoBlockNew = infoBlock;
        if (infoBlockNew.getMarketingItems().size() > 0) {
            for (int i = 0; i < infoBlockNew.getMarketingItems().size(); i++) {
                if (infoBlockNew.getMarketingItems().get(i).getMarketingPlan() != null) {
                    infoBlockNew.getMarketingItems().get(i).getMarketingPlan().setInfoBlocks(App.getInfoBlocks());
                }
            }

            if (infoBlockNew.getMarketingItems().size() == 1) {
                this.infoBlock = infoBlockNew.getMarketingItems().get(0);
            } else {
                this.infoBlock = infoBlockNew;
            }
        } else {
            this.infoBlock = infoBlockNew;
        }
    }

    public void setLevelAvatarsFragment(LevelAvatarsFragment fragment) {
        levelAvatarsFragment = fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_tab, container, false);
        // contentView is stored before setupViews runs.
        this.contentView = view;

        Log.d("mylog679", "onCreateView DiscountsTabFragment levelAvatarsFragment=" + levelAvatarsFragment + " this=" + this);

        setupViews(view);
        onContainerChanged((ViewGroup) view, 4);
        return view;
    }

    @Override
    public void onRestoreTabState(Bundle savedInstanceState) {
        super.onRestoreTabState(savedInstanceState);
        // Restoring the tab reloads the followers in the avatars fragment, if one was set.
        if (levelAvatarsFragment != null) {
            Log.d("mylog679", "onResumeFragment DiscountsTabFragment levelAvatarsFragment=" + levelAvatarsFragment + " this=" + this);
            levelAvatarsFragment.loadFollowers();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the two registerReceiver calls made in onCreate.
        getActivity().unregisterReceiver(followersReceiver);
        getActivity().unregisterReceiver(transactionReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, ahead of onCreateView, so that setupViews can attach it to the history
        // list.
        pointsHistoryAdapter = new PointsHistoryAdapter(getActivity(), getListener());
        followersReceiver = new FollowersChangeReceiver(this);
        transactionReceiver = new TransactionChangeReceiver(this);
        getActivity().registerReceiver(followersReceiver, new IntentFilter("FOLLOWERS_CHANGE"));
        getActivity().registerReceiver(transactionReceiver, new IntentFilter("TRANSACTION_CHANGE"));
    }


    /**
     * Sends a FollowersRequest for the plan's model id and lets TransactionsLoadedCallback handle
     * the reply. Without a plan it sends nothing. infoBlock must be non-null.
     */
    public void loadFollowers() {
        if (infoBlock.getMarketingPlan() != null) {
            FollowersRequest followersRequest = new FollowersRequest(infoBlock.getMarketingPlan().getModelId());
            followersRequest.setCallback(new TransactionsLoadedCallback(this));
            App.getApiClient().execute(followersRequest);
        }
    }

    /**
     * With more than one marketing item, the scroll view is hidden and the items are listed, with
     * the get, share and accumulate buttons hidden. With one item, no items or a null list, the
     * scroll view and those three buttons are shown. getNewDiscountButton is never changed here.
     */
    public void updateMarketingPlanList() {
        if (infoBlock.getMarketingItems() != null) {
            if (infoBlock.getMarketingItems().size() > 1) {
                scrollView.setVisibility(View.GONE);
                marketingPlanList.setVisibility(View.VISIBLE);
                marketingPlanList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                List<InfoPageTabItem> rowItems = new ArrayList<>();
                for (int i = 0; i < infoBlock.getMarketingItems().size(); i++) {
                    // Each item's type is set to "mark" before its row is built, and the change
                    // stays on the shared item objects.
                    infoBlock.getMarketingItems().get(i).type = "mark";
                    InfoPageTabItem row = InfoBlockParser.createRow(infoBlock.getMarketingItems().get(i), 7);
                    if (infoBlock.getMarketingItems().get(i).getMarketingPlan() != null) {
                        // The row's group carries the plan's account funds. Items without a plan
                        // keep whatever createRow put there.
                        row.group = infoBlock.getMarketingItems().get(i).getMarketingPlan().getAccountFunds();
                    }
                    rowItems.add(row);
                }


                InfoListAdapter infoListAdapter = new InfoListAdapter(getActivity(), rowItems, shortSide, longSide, false);

                infoListAdapter.setSelectionMode(true);
                infoListAdapter.setShowPoints(true);
                infoListAdapter.setLabel(getTabTag());
                marketingPlanList.a(new RecyclerTouchListener(getActivity(), new MarketingItemClickListener(DiscountTabFragment.this, infoListAdapter)));
                marketingPlanList.setAdapter(infoListAdapter);

                // Each button can be null when no floating menu was set.
                if (getDiscountButton != null) {
                    getDiscountButton.setVisibility(View.GONE);
                }
                if (shareDiscountButton != null) {
                    shareDiscountButton.setVisibility(View.GONE);
                }
                if (accumulateDiscountButton != null) {
                    accumulateDiscountButton.setVisibility(View.GONE);
                }

            } else {
                scrollView.setVisibility(View.VISIBLE);
                marketingPlanList.setVisibility(View.GONE);
                if (getDiscountButton != null) {
                    getDiscountButton.setVisibility(View.VISIBLE);
                }
                if (shareDiscountButton != null) {
                    shareDiscountButton.setVisibility(View.VISIBLE);
                }
                if (accumulateDiscountButton != null) {
                    accumulateDiscountButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            scrollView.setVisibility(View.VISIBLE);
            marketingPlanList.setVisibility(View.GONE);
            if (getDiscountButton != null) {
                getDiscountButton.setVisibility(View.VISIBLE);
            }
            if (shareDiscountButton != null) {
                shareDiscountButton.setVisibility(View.VISIBLE);
            }
            if (accumulateDiscountButton != null) {
                accumulateDiscountButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The order of steps matters. The adapter is attached before loadFollowers, the avatars
     * fragment must already be set because it is used without a null check, and
     * updateMarketingPlanList runs last so that the menu buttons found here are already assigned.
     */
    protected void setupViews(View view) {

        TextView discountText = (TextView) view.findViewById(R.id.discount_text_or);

        scrollView = (NestedScrollView) view.findViewById(R.id.main_scrollView);
        marketingPlanList = (RecyclerView) view.findViewById(R.id.marketingPlanList);
        scrollView.setSmoothScrollingEnabled(true);

        discountText.setText(App.getLocalizedText(R.string.or));


        TextView readTextView = (TextView) view.findViewById(R.id.read_more_text_view);
        readTextView.setText(App.getLocalizedText(R.string.read_more_discount));


        historyTransactionLayout = (LinearLayout) view.findViewById(R.id.history_transaction_layout);


        LinearLayout getDiscountLayout = (LinearLayout) view.findViewById(R.id.get_discount_layout);
        LinearLayout orLayout = (LinearLayout) view.findViewById(R.id.or_layout);

        TextView historyTransactionText = (TextView) view.findViewById(R.id.history_transaction_text);
        ImageView historyTransactionIcon = (ImageView) view.findViewById(R.id.history_transaction_icon);
        RecyclerView pointsHistoryList = (RecyclerView) view.findViewById(R.id.pointsHistoryTabList);
        pointsHistoryList.setNestedScrollingEnabled(false);

        historyTransactionText.setText(App.getLocalizedText(R.string.transactions_history));

        // The history list and its header both start hidden. HistoryToggleListener on the header
        // works with this list and its icon.
        pointsHistoryList.setVisibility(View.GONE);
        historyTransactionLayout.setVisibility(View.GONE);


        LinearLayoutManager pointsHistoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pointsHistoryLayoutManager.d(true);
        pointsHistoryLayoutManager.c(true);
        pointsHistoryList.setHasFixedSize(false);
        pointsHistoryList.setLayoutManager(pointsHistoryLayoutManager);
        pointsHistoryList.setAdapter(pointsHistoryAdapter);
        // Starts the followers request only after the history list has its adapter.
        loadFollowers();

        historyTransactionLayout.setOnClickListener(new HistoryToggleListener(DiscountTabFragment.this, pointsHistoryList, historyTransactionIcon));
        FrameLayout levelsAvatarsLayout = (FrameLayout) view.findViewById(R.id.levelsAvatarsLayout);
        RelativeLayout readMoreLayout = (RelativeLayout) view.findViewById(R.id.read_more_layout);

        // levelAvatarsFragment is used here without a null check, so setLevelAvatarsFragment must
        // already have been called.
        levelAvatarsFragment.setListener(getListener());
        if ((infoBlock != null) && (infoBlock.getMarketingPlan() != null)) {
            levelAvatarsFragment.setLevelData(infoBlock.getMarketingPlan());
        }

        Log.d("mylog679", "setupViews DiscountsTabFragment add levelAvatarsFragment=" + levelAvatarsFragment + " this=" + DiscountTabFragment.this);
        // Any exception while attaching the avatars fragment is logged and swallowed, so the rest
        // of the tab is still built.
        try {
            getChildFragmentManager().a()
                    .a(levelsAvatarsLayout.getId(), levelAvatarsFragment)
                    .b();
        } catch (Exception e) {
            Log.d("mylog679", "setupViews DiscountsTabFragment add levelAvatarsFragment=" + e.getMessage());
            e.printStackTrace();
        }


        TextView discountBonusView = (TextView) view.findViewById(R.id.discount_bonus);
        TextView ballsView = (TextView) view.findViewById(R.id.count_bals);
        TextView shareDiscountTextView = (TextView) view.findViewById(R.id.share_discount_text);
        TextView payRulesView = (TextView) view.findViewById(R.id.pay_rules);
        TextView getDiscountCountView = (TextView) view.findViewById(R.id.getDiscountCount);
        TextView getPointsCountView = (TextView) view.findViewById(R.id.getPointsCount);
        TextView accumulateDiscountTextView = (TextView) view.findViewById(R.id.accumulate_discount_text);

        accumulateDiscountTextView.setText(App.getLocalizedText(R.string.staff_page_accumulate_discount));

        if ((infoBlock != null) && (infoBlock.getMarketingPlan() != null)) {
            // Example: a buyer discount of "10" becomes "10%". The span runs from index 2 to 3,
            // which shrinks only the "%" to 75% size. getDiscountBuyer() must be non-null, because
            // its length is read.
            String discount = infoBlock.getMarketingPlan().getDiscountBuyer() + "%";
            SpannableString discontSpan = new SpannableString(discount);
            discontSpan.setSpan(new RelativeSizeSpan(0.75f), infoBlock.getMarketingPlan().getDiscountBuyer().length(), discontSpan.length(), 0);
            getDiscountCountView.setText(discontSpan);

            String bals = infoBlock.getMarketingPlan().getBallsBuyer() + "%";
            SpannableString balsSpan = new SpannableString(bals);
            balsSpan.setSpan(new RelativeSizeSpan(0.75f), infoBlock.getMarketingPlan().getBallsBuyer().length(), balsSpan.length(), 0);
            getPointsCountView.setText(balsSpan);

            // If either value is empty, the get-discount and "or" layouts are hidden and
            // getPointsCountView shows whichever value is left. If both are empty, the ball check
            // runs second, so the discount span (just "%") and the get-discount text win.
            if (("".equals(infoBlock.getMarketingPlan().getDiscountBuyer())) || ("".equals(infoBlock.getMarketingPlan().getBallsBuyer()))) {
                getDiscountLayout.setVisibility(View.GONE);
                orLayout.setVisibility(View.GONE);

                if ("".equals(infoBlock.getMarketingPlan().getDiscountBuyer())) {
                    getPointsCountView.setText(balsSpan);
                    accumulateDiscountTextView.setText(App.getLocalizedText(R.string.staff_page_accumulate_discount));
                }

                if ("".equals(infoBlock.getMarketingPlan().getBallsBuyer())) {
                    getPointsCountView.setText(discontSpan);
                    accumulateDiscountTextView.setText(App.getLocalizedText(R.string.staff_page_get_discount));
                }
            }

        }

        payRulesView.setVisibility(View.GONE);
        discountBonusView.setText(App.getLocalizedText(R.string.my_world_my_team));
        shareDiscountTextView.setText(App.getLocalizedText(R.string.staff_page_get_discount));


        readMoreLayout.setOnClickListener(new ReadMoreClickListener(DiscountTabFragment.this));
        if ((infoBlock != null) && (infoBlock.getMarketingPlan() != null)) {
            // The balance comes from the plan's account funds. Without a plan, the initial 0 is
            // shown.
            points = infoBlock.getMarketingPlan().getAccountFunds();
        }

        LinearLayout pointsLayout = (LinearLayout) view.findViewById(R.id.points_layout);

        balls = (AutoResizeTextView) view.findViewById(R.id.balls);
        balls.setText(AppUtils.formatNumber(points, false));
        ballsView.setText(App.getLocalizedText(R.string.my_world_my_points));

        pointsLayout.setOnClickListener(new PointsClickListener(DiscountTabFragment.this));

        // The menu buttons are only looked up and wired when a floating menu was supplied before
        // setupViews ran.
        if (floatingMenu != null) {

            floatingMenu.setClosedOnTouchOutside(true);

            getDiscountButton = (FloatingActionButton) floatingMenu.findViewById(R.id.menu_item_get_discount);
            getDiscountButton.setLabelText(App.getLocalizedText(R.string.staff_page_use_discount));
            getDiscountButton.setImageDrawable(getResources().getDrawable(R.drawable.discount_2));
            getDiscountButton.setOnClickListener(new GetDiscountClickListener(DiscountTabFragment.this));


            shareDiscountButton = (FloatingActionButton) floatingMenu.findViewById(R.id.menu_item_share_discount_new);
            shareDiscountButton.setLabelText(App.getLocalizedText(R.string.staff_page_share_link));
            shareDiscountButton.setImageDrawable(getResources().getDrawable(R.drawable.share_discount_32));
            shareDiscountButton.setOnClickListener(new ShareDiscountClickListener(DiscountTabFragment.this));

            getNewDiscountButton = (FloatingActionButton) floatingMenu.findViewById(R.id.menu_item_share_discount);
            getNewDiscountButton.setLabelText(App.getLocalizedText(R.string.staff_page_get_new_discount));
            getNewDiscountButton.setImageDrawable(getResources().getDrawable(R.drawable.get_new_discount_32));
            getNewDiscountButton.setOnClickListener(new NewDiscountClickListener(DiscountTabFragment.this));

            accumulateDiscountButton = (FloatingActionButton) floatingMenu.findViewById(R.id.menu_item_accumulate_discount);
            accumulateDiscountButton.setLabelText(App.getLocalizedText(R.string.staff_page_accumulate_discount));
            accumulateDiscountButton.setImageDrawable(getResources().getDrawable(R.drawable.accumulate_points_32));
            accumulateDiscountButton.setOnClickListener(new AccumulateClickListener(DiscountTabFragment.this));
        }
        // Runs last, so the buttons assigned above can be shown or hidden for single or multiple
        // offers.
        updateMarketingPlanList();

    }


    /**
     * Returns true when the discount is blocked and false when it is allowed. The "cannot get
     * discount" dialog appears only for true with showMsg set. With no marketing plan, it returns
     * true and shows no dialog.
     */
    public boolean canGetDiscount(boolean showMsg) {
        boolean res = true;
        if (this.infoBlock.getMarketingPlan() != null) {

            // Looks up the row for the plan's validity period among the four PERIOD_DEISTVIYA
            // keys.
            InfoBlock2 oneRow = MarketingPlanDetailsFragment.findRowByPeriod(this.infoBlock.getMarketingPlan(),
                    "PERIOD_DEISTVIYA2", "PERIOD_DEISTVIYA3",
                    "PERIOD_DEISTVIYA4", "PERIOD_DEISTVIYA5", this.infoBlock.getMarketingPlan().getValidityPeriod());

            if (oneRow != null) {

                oneRow.resolveRanges();
                Log.d("mylog657", "Discount tab oneRow!=null openCloseObject =" + oneRow.getRangeList());

                WorkingHours openCloseObject = InfoBlockRows.resolveWorkingHours(oneRow);
                // Example: while the row's hours are open, res becomes false (allowed); while they
                // are closed, res becomes true (blocked).
                res = !openCloseObject.isOpen();
                Log.d("mylog657", "Discount tab oneRow!=null openCloseObject =" + openCloseObject);
            } else {
                Log.d("mylog657", "Discount tab oneRow==null");
                // A period value with no matching row counts as blocked.
                res = true;
            }

            // If period is not set
            if (this.infoBlock.getMarketingPlan().getValidityPeriod() == 0) {
                // This check runs after the row check and overrides it, so a zero validity period
                // always returns false.
                res = false;
            }

            if (res && showMsg) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getActivity());
                dialogBuilder.setPositiveButtonText(App.getLocalizedText(R.string.positive_alert_dialog));
                dialogBuilder.setNegativeButtonText(App.getLocalizedText(R.string.read_more_discount));
                // The negative button is labelled read more and is handled by
                // ReadMoreDialogListener.
                dialogBuilder.setNegativeButtonListener(new ReadMoreDialogListener(DiscountTabFragment.this));
                dialogBuilder.setMessage(App.getLocalizedText(R.string.accumulate_discount_you_cannot_get_discount));
                AppUtils.showDialog(dialogBuilder.create());
            }
        }
        return res;
    }

    public void setFloatingMenu(FloatingActionMenu menu) {
        this.floatingMenu = menu;
    }

    public void setDiscountEnabled(boolean val) {
        this.discountEnabled = val;
    }

}
