/*
 * Shows how one loyalty offer's points can be used to pay bills. The offer must be set through
 * setMarketingPlan or setLoyalty before the views are built, because setupViews reads it without a
 * null check. createContentView inflates the layout. setupViews then stores the root in view,
 * builds the toolbar from it, clears the transaction fields and asks the static helpers of
 * MarketingPlanDetailsFragment for the info row that matches the offer's points-usage value. That
 * row supplies the description text and the table views that are moved into the description
 * layout, and its open state sets the colour of the first text.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.notifications.WorkingHours;
import com.fenlevex.fragments.PageContainerFragment;

public class DiscountMarketingPlanFragment extends PageContainerFragment {

    private LoyaltyOffer marketingPlan;
    View view;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the layout attributes on its root element
        // are not applied when it is inflated.
        View inflate = inflater.inflate(R.layout.fragment_discount_marketing_plan_details, null);
        return inflate;
    }


    @Override
    public void setupToolbar() {
        // view is assigned in setupViews just before this method is called, so a call made any
        // earlier reads a null field.
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        if ((this.toolbar != null)) {
            if (this.infoBlock != null) {
                this.toolbar.setTitle(this.infoBlock.getTitle());
            }
            // Both titles can be applied; a non-null getTitle() wins over the info block title
            // because it is set second.
            if (this.getTitle() != null) {
                this.toolbar.setTitle(this.getTitle());
            }
            this.toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscountMarketingPlanFragment.this.dispatchBack();
                }
            });
        }
    }

    @Override
    protected void setupViews(View inflate, LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.setupViews(inflate, inflater, container, savedState);
        // This must be stored before setupToolbar, which looks up the toolbar through this field.
        this.view = inflate;
        this.setupToolbar();

        LinearLayout descriptionLayout = (LinearLayout) inflate.findViewById(R.id.descriptionLaypout);
        TableLayout marketingDetailsLayout = (TableLayout) inflate.findViewById(R.id.marketing_details_layout);
        TextView marketingDescription = (TextView) inflate.findViewById(R.id.marketing_description);
        TextView firstTxt = (TextView) inflate.findViewById(R.id.firstTxt);

        marketingDescription.setText(App.getLocalizedText(R.string.pay_discount_you_can_pay_by_bals));
        marketingDetailsLayout.setVisibility(View.VISIBLE);

        TextView ballanceView = (TextView) inflate.findViewById(R.id.transaction_ballance);
        TextView myGetFromAnotherView = (TextView) inflate.findViewById(R.id.transaction_my_getfrom_another);
        TextView myWorkView = (TextView) inflate.findViewById(R.id.transaction_my_work);
        TextView giftView = (TextView) inflate.findViewById(R.id.transaction_gift);
        TextView allView = (TextView) inflate.findViewById(R.id.transaction_all);

        // The five transaction summary fields are blanked here and not filled anywhere in this
        // class.
        ballanceView.setText("");
        myGetFromAnotherView.setText("");
        myWorkView.setText("");
        giftView.setText("");
        allView.setText("");

        Log.d("mylog657", " marketingPlan.getPointsFor()=" + marketingPlan.getPointsUsageFor());
        // findRowByPeriod receives the four USE_POINTS_TO_PAY_BILLS keys and the offer's
        // points-usage value. A null result skips the description, the tables and the colouring.
        InfoBlock2 oneRow = MarketingPlanDetailsFragment.findRowByPeriod(marketingPlan, "USE_POINTS_TO_PAY_BILLS", "USE_POINTS_TO_PAY_BILLS2",
                "USE_POINTS_TO_PAY_BILLS3", "USE_POINTS_TO_PAY_BILLS4", marketingPlan.getPointsUsageFor());

        if (oneRow != null) {
            Log.d("mylog657", " oneRow.tableView" + oneRow.table);
            firstTxt.setText(MarketingPlanDetailsFragment.buildDescription(oneRow));
            if (oneRow.table != null) {
                Log.d("mylog657", " oneRow.tableView.getParent()" + oneRow.table.getParent());
                // A view can have only one parent. A table that is still attached elsewhere is
                // removed from its old parent first, because adding an attached view throws
                // IllegalStateException.
                if (oneRow.table.getParent() == null) {
                    descriptionLayout.addView(oneRow.table);
                } else {
                    ((ViewGroup) oneRow.table.getParent()).removeView(oneRow.table);
                    descriptionLayout.addView(oneRow.table);
                }
            } else {
                // When the row has no table of its own, each united block's table is moved in the
                // same way, in list order. Blocks without a table are skipped.
                for (int j = 0; j < oneRow.unitedBlocks.size(); j++) {
                    InfoBlock2 unitedRows = oneRow.unitedBlocks.get(j);
                    Log.d("mylog657", " unitedRows.tableView " + unitedRows.table);
                    if (unitedRows.table != null) {
                        Log.d("mylog657", " unitedRows.tableView.getParent()" + unitedRows.table.getParent());
                        if (unitedRows.table.getParent() == null) {
                            descriptionLayout.addView(unitedRows.table);
                        } else {
                            ((ViewGroup) unitedRows.table.getParent()).removeView(unitedRows.table);
                            descriptionLayout.addView(unitedRows.table);
                        }
                    }
                }
            }

            WorkingHours openCloseObject = InfoBlockRows.resolveWorkingHours(oneRow);
            // The boolean from applyOpenState is passed on as the open flag when firstTxt is
            // coloured.
            boolean isOpen = MarketingPlanDetailsFragment.applyOpenState(inflate, oneRow);
            Log.d("mylog657", "oneRow!=null openCloseObject =" + openCloseObject);
            MarketingPlanDetailsFragment.colorTextViews(firstTxt, false, isOpen, true);
        }
    }


    public void setMarketingPlan(LoyaltyOffer marketingPlan) {
        this.marketingPlan = marketingPlan;
    }


    /**
     * Same effect as setMarketingPlan; either setter satisfies the precondition of setupViews.
     */
    public void setLoyalty(LoyaltyOffer loyalty) {
        setMarketingPlan(loyalty);
    }
}
