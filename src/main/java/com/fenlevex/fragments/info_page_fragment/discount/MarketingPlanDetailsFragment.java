/*
 * Shows a loyalty offer's marketing plan: a bold list of its discount types with percentages, an
 * optional closing note, and the period table for the offer's period type with the open period
 * highlighted. The LoyaltyOffer must come through setDiscountData or setLoyalty before setupViews
 * runs; without it only the generic texts appear. findRowByPeriod maps the numeric period type to
 * a row code. findRow builds that row from the offer's JSON settings, linking child rows and
 * rendering their tables, and buildDescription turns the row into text. applyOpenState,
 * highlightRows, colorTextViews and setTextColorState then color the tables by the state from
 * InfoBlockRows.findOpenClose, and findRow edits the offer's rows in place.
 */
package com.fenlevex.fragments.info_page_fragment.discount;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.infoblock.OrderedRow;
import com.fenlevex.data.infoblock.RowsWithDateRange;
import com.fenlevex.data.notifications.WorkingHours;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    фрагмент отрисовывает деталку маркетингового плана скидки: описание типов скидок,
    таблицу с периодами действия и подсветку открытого периода по LoyaltyOffer.
 */

public class MarketingPlanDetailsFragment extends PageContainerFragment {

    /**
     * Stored by setupViews so the argument-less setupToolbar can find the toolbar; it is null
     * until setupViews runs.
     */
    View rootView;
    /**
     * The offer shown; when null, setupViews shows only the generic discount text and returns
     * before the period table.
     */
    private LoyaltyOffer discountData;

    @Override
    protected View createContentView (LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // any container here.
        return inflater.inflate(R.layout.fragment_discount_marketing_plan_details, null);
        }
    @Override
    public void setupToolbar() {
        // Depends on rootView, which setupViews assigns just before calling this method.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            if (infoBlock != null) {
                toolbar.setTitle(infoBlock.getName());
            }
            // Set second, so a non-null page title wins over the info block's name.
            if (getTitle() != null) {
                toolbar.setTitle(getTitle());
            }
            toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
    }
    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, parent, savedInstanceState);
        this.rootView = rootView;
        setupToolbar();
        LinearLayout linearLayout=(LinearLayout) rootView.findViewById(R.id.descriptionLaypout);
        TextView descriptionTV=(TextView) rootView.findViewById(R.id.marketing_description);
        View divider_boforfitst=rootView.findViewById(R.id.divider_before);

        TextView firstTxt=(TextView) rootView.findViewById(R.id.firstTxt);
        HorizontalScrollView horizontalScrollView=(HorizontalScrollView) rootView.findViewById(R.id.horizontalScroollView);
        TextView description_after=(TextView) rootView.findViewById(R.id.marketing_description_after);
        View divider_after=rootView.findViewById(R.id.divider_after);

        // The closing divider and text are shown only when the offer's after-description is not
        // the empty string; otherwise they keep their layout visibility.
        if (discountData != null && !"".equals(discountData.getDescriptionAfter())) {
            divider_after.setVisibility(View.VISIBLE);
            description_after.setText(discountData.getDescriptionAfter());
        }
        TextView description_before= (TextView) rootView.findViewById(R.id.marketing_description_before);
        description_before.setVisibility(View.VISIBLE);


        // Builds the intro: a heading, a blank line, the bold discount-type list, then the closing
        // phrase in the muted black color.
        SpannableStringBuilder ssbn = new SpannableStringBuilder();

        ssbn.append(App.getLocalizedText(R.string.discount_popup_you_can_get_discount_two_types));
        ssbn.append("\n");
        ssbn.append("\n");

        // Fallback used when there is no offer: both type labels with a dash and no percentage.
        String discountInfoLastBussiness =App.getLocalizedText(R.string.discount_popup_discount_first_types)+" - \n\n";
        discountInfoLastBussiness+= App.getLocalizedText(R.string.discount_popup_discount_second_types)+" - \n";

        // With an offer, a type whose percentage is the empty string is left out and the other is
        // numbered 1; with both present they are numbered 1 and 2, so first "5" and second "10"
        // give "1. <first label> - 5%", a blank line, then "2. <second label> - 10%".
        if(discountData!=null) {
            boolean showSetDiscountInfo = false;
            if ("".equals(discountData.getFirstTypeDiscount())) {
                discountInfoLastBussiness = "1. " + App.getLocalizedText(R.string.discount_popup_discount_second_types) + " - " + discountData.getSecondTypeDiscount() + "%" + "\n\n";
                showSetDiscountInfo = true;
            }
            if ("".equals(discountData.getSecondTypeDiscount())) {
                discountInfoLastBussiness = "1. " + App.getLocalizedText(R.string.discount_popup_discount_first_types) + " - " + discountData.getFirstTypeDiscount()  + "%" + "\n\n";
                showSetDiscountInfo = true;
            }
            if (!showSetDiscountInfo) {
                discountInfoLastBussiness = "1. " + App.getLocalizedText(R.string.discount_popup_discount_first_types) + " - " + discountData.getFirstTypeDiscount()  + "%" + "\n\n";
                discountInfoLastBussiness += "2. " + App.getLocalizedText(R.string.discount_popup_discount_second_types) + " - " + discountData.getSecondTypeDiscount() + "%" + "\n";
            }
        }
        SpannableString ssb3 = new SpannableString(discountInfoLastBussiness);
        // Only the type list is bold; the heading and the closing phrase carry no bold span.
        ssb3.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb3.length(), 0);
        ssbn.append(ssb3);
        SpannableString sTxt=new SpannableString(App.getLocalizedText(R.string.discount_popup_that_case));
        ForegroundColorSpan fcsBlack=new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_2tones_lower));
        sTxt.setSpan(fcsBlack,0,sTxt.length(),0);
        ssbn.append(sTxt);

        description_before.setText(ssbn);

        descriptionTV.setText(App.getLocalizedText(R.string.pay_discount_time));
        // Everything below needs the offer, so without one the page ends with the intro and the
        // period heading.
        if (discountData == null) {
            return;
        }

        // Type 0 hides the heading, its divider and the scrollable table; findRowByPeriod then
        // matches no type and returns null, so nothing more is added.
        if (discountData.getPeriodDeistviya() == 0) {
            divider_boforfitst.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.GONE);
            descriptionTV.setVisibility(View.GONE);
        }
        Log.d("mylog657"," getPeriodDeistviya()="+discountData.getPeriodDeistviya());
        // The four codes are passed in direct order, so types 1 to 4 select PERIOD_DEISTVIYA2 to
        // PERIOD_DEISTVIYA5.
        InfoBlock2 oneRow = findRowByPeriod(discountData, "PERIOD_DEISTVIYA2", "PERIOD_DEISTVIYA3", "PERIOD_DEISTVIYA4", "PERIOD_DEISTVIYA5", discountData.getPeriodDeistviya());
        if(oneRow!=null) {
            Log.d("mylog657","MarketingPlan 2 oneRow!=null getTimeRangeList="+oneRow.getTimeRangeList());
            firstTxt.setText(MarketingPlanDetailsFragment.buildDescription(oneRow));
            if (oneRow.tableView != null) {
                Log.d("mylog657"," oneRow.tableView.getParent()"+oneRow.tableView.getParent());

                // A view can have only one parent, so a table still attached elsewhere is detached
                // first; adding it while attached would throw IllegalStateException.
                if (oneRow.tableView.getParent() == null) {
                    linearLayout.addView(oneRow.tableView); } else {
                        ((ViewGroup) oneRow.tableView.getParent()).removeView(oneRow.tableView);
                        linearLayout.addView(oneRow.tableView);
                }
            }
            else {
                // When the row has no table of its own, the child rows linked by findRow add their
                // tables in unitedDescription order, skipping those without one.
                for(int i=0;i<oneRow.unitedDescription.size();i++) {
                    InfoBlock2 unitedRows = oneRow.unitedDescription.get(i);
                    Log.d("mylog657"," unitedRows.tableView "+unitedRows.tableView);
                    if (unitedRows.tableView != null) {
                        Log.d("mylog657"," unitedRows.tableView.getParent()"+unitedRows.tableView.getParent());

                        if (unitedRows.tableView.getParent() == null) {
                            linearLayout.addView(unitedRows.tableView); } else {
                            ((ViewGroup) unitedRows.tableView.getParent()).removeView(unitedRows.tableView);
                            linearLayout.addView(unitedRows.tableView);
                        }
                    }
                }
            }

            // hours is only logged; applyOpenState calls findOpenClose again on its own.
            WorkingHours hours = InfoBlockRows.findOpenClose(oneRow);
           boolean open= applyOpenState(rootView,oneRow);
            // With changed false and closed true, firstTxt turns green when the period is open and
            // darker black otherwise.
            setTextColorState(firstTxt,false,open,true);
            Log.d("mylog657"," openClose "+open+"  openCloseObject="+hours);

        }

    }
    /**
     * Joins the row's ordered texts with newlines, none after the last, then appends each child
     * row: its title, its name and a space when showName is set, and each ordered text, preceded
     * by the parent's separator when that is non-null. Example: texts "A" and "B" plus one child
     * titled "T" with texts "x" and "y" and separator ", " give "A" and then "BT, x, y" on the
     * next line, with no break between the parts.
     */
    public static String buildDescription(InfoBlock2 oneRow){

        StringBuilder builderDescriptionFirst= new StringBuilder();
        List<OrderedRow> orderedRows=oneRow.orderedRows;
        for (int i = 0; i < orderedRows.size(); i++) {
            builderDescriptionFirst.append(orderedRows.get(i).text);
            if (i != orderedRows.size() - 1) {
                builderDescriptionFirst.append("\n");
            }
        }

        // A null or empty child list returns just the joined texts.
        if(oneRow.unitedDescription==null || (oneRow.unitedDescription.size()==0))
            return builderDescriptionFirst.toString();
        else
             for (int i=0;i<oneRow.unitedDescription.size();i++) {
                 Log.d("mylog657","row.unitedDescription HOrizontal ROW---"+oneRow.unitedDescription.get(i)+"---");
                 Log.d("mylog657","row.unitedDescription HOrizontal---"+oneRow.unitedDescription.get(i).horizontalDescription+"---");
             List<OrderedRow>unitedDescription=oneRow.unitedDescription.get(i).orderedRows;
                 builderDescriptionFirst.append(oneRow.unitedDescription.get(i).title);
                 if(oneRow.unitedDescription.get(i).showName) {
                     builderDescriptionFirst.append(oneRow.unitedDescription.get(i).name);
                     builderDescriptionFirst.append(" ");
                 }
             for (int j=0;j<unitedDescription.size();j++) {
            OrderedRow unitedOrderedRow=unitedDescription.get(j);
                 if(oneRow.separator!=null) {
                     builderDescriptionFirst.append(oneRow.separator);
                     builderDescriptionFirst.append(unitedOrderedRow.text);
                 } else {
                     builderDescriptionFirst.append(unitedOrderedRow.text);
                 }

             }
            }

        return builderDescriptionFirst.toString();
    }

    /**
     * Maps discountPeriodType 1 to 4 onto one of the four code arguments and looks that row up
     * with findRow; any other type returns null without a lookup. When the first code argument
     * equals the literal "PERIOD_DEISTVIYA2" the order is direct, otherwise type 2 takes the third
     * code argument and type 3 the second.
     */
    public static InfoBlock2 findRowByPeriod(LoyaltyOffer discountItem, String PERIOD_DEISTVIYA2, String PERIOD_DEISTVIYA3, String PERIOD_DEISTVIYA4, String PERIOD_DEISTVIYA5, int discountPeriodType) {
        boolean isNormalOrder= false;
        if ("PERIOD_DEISTVIYA2".equals(PERIOD_DEISTVIYA2)) {
            discountItem.getPeriodFirst();
            discountItem.getPeriodFirst();
            discountItem.getPeriodSecond();
            discountItem.getPeriodThird();
            isNormalOrder = true;
        } else {
            discountItem.getAltPeriodFirst();
            discountItem.getAltPeriodSecond();
            discountItem.getAltPeriodThird();
            discountItem.getAltPeriodFourth();
        }
        InfoBlock2 oneRow = null;


        if (isNormalOrder) {
            if (1 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA2);
            } else if (2 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA3);
            } else if (3 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA4);
            } else if (4 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA5);
            }
        } else {
            if (1 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA2);
            } else if (2 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA4);
            } else if (3 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA3);
            } else if (4 == discountPeriodType) {
                oneRow = findRow(discountItem, PERIOD_DEISTVIYA5);
            }
        }
        return oneRow;
    }
    /**
     * Makes two passes over the offer's rows. First, each settings key equal to a row's code makes
     * that row a parent: rows whose parent code matches are linked into its unitedDescription, and
     * the key's value is parsed and rendered into it before its tables are attached. Second, the
     * row whose code equals period is returned with its tables attached, also at block level. Rows
     * change in place on the offer, so later calls see the links already made.
     */
    public static InfoBlock2 findRow(LoyaltyOffer discountItem, String period) {
        try {
            JSONObject settingsObject1 = new JSONObject(discountItem.getSettings());
            if (discountItem.getRows() != null) {

                Iterator<String> iter = settingsObject1.keys();
                while (iter.hasNext()) {
                    String parentKey = iter.next();
                    String parentValue = settingsObject1.get(parentKey).toString();
                    // Each settings key rescans all rows, and each matching parent rescans them
                    // again for its children.
                    for (int i = 0; i < discountItem.getRows().size(); i++) {
                        if (parentKey.equals(discountItem.getRows().get(i).code)) {
                            InfoBlock2 parentRow = discountItem.getRows().get(i);

                            for (int j = 0; j < discountItem.getRows().size(); j++)
                                if (parentRow.code.equals(discountItem.getRows().get(j).getParentCode())) {
                                    // The contains check stops repeated calls on the same offer
                                    // from linking a child twice; lastUnitedRow ends as the last
                                    // child linked.
                                    if (!parentRow.unitedDescription.contains(discountItem.getRows().get(j))) {
                                        parentRow.unitedDescription.add(discountItem.getRows().get(j));
                                        parentRow.lastUnitedRow = discountItem.getRows().get(j);
                                    }

                                }
                            // The settings value under this key is what gets parsed into the
                            // parent's rows.
                            InfoBlockRows.renderRows(parentRow, InfoBlockRows.parseRowsFor(parentRow, parentValue), null, false, true, true, true);
                            InfoBlockRows.attachTables(parentRow);
                        }
                    }
                }

            }
        } catch (JSONException e) {
            // Malformed settings only print a stack trace; the code lookup below still runs on
            // whatever rows were prepared before the failure.
            e.printStackTrace();
        }


        InfoBlock2 oneRow = null;
        // A null row list ends the loop at once and yields null; with no break, the last row
        // carrying the code is the one returned.
        for (int i = 0; discountItem.getRows() != null && i < discountItem.getRows().size(); i++) {
            if (period.equals(discountItem.getRows().get(i).code)) {
                oneRow = discountItem.getRows().get(i);
                InfoBlockRows.attachTables(oneRow);
                Log.d("mylog657"," oneRowFinal size "+oneRow.unitedDescription.size());
                Log.d("mylog657"," oneRowFinal "+oneRow);
                // Wrapping the row as the only description of a new InfoBlock lets the block-level
                // attachBlockTables act on it.
                InfoBlock infoBlock=new InfoBlock();
                List<InfoBlock2>infoBlocks=new ArrayList<>();
                infoBlocks.add(oneRow);
                infoBlock.setDescriptions(infoBlocks);
                InfoBlockRows.attachBlockTables(infoBlock);
            }
        }

        return oneRow;
    }
    /**
     * Only stores the reference, so it must come before setupViews for the offer to be drawn.
     */
    public void setDiscountData(LoyaltyOffer discountData) {
        this.discountData = discountData;
}
    /**
     * Returns isOpen from findOpenClose, or false when that is null, in which case nothing is
     * recolored. When open, the row's table and every child table are passed to highlightRows,
     * starting with no open period and a full match. When closed, only the row's own table is
     * colored, orange if the row is marked changed and darker black otherwise.
     */
    public static boolean applyOpenState(View rootView, InfoBlock2 infoBlockRow) {

        boolean open=false;

        WorkingHours openCloseObject = InfoBlockRows.findOpenClose(infoBlockRow);
        Log.d("mylog658","MarketingPlanDetails2   openCloseObject ="+openCloseObject);
        if (openCloseObject != null) {
            open=openCloseObject.isOpen();
            if (openCloseObject.isOpen()) {
                Log.d("mylog658","MarketingPlanDetails2  row.tableView  ="+infoBlockRow.tableView);

                if (infoBlockRow.tableView != null)
                    highlightRows(infoBlockRow.tableView, openCloseObject,
                            infoBlockRow, false,true);

                                if (infoBlockRow.unitedDescription != null) {
                                    for(int i=0;i<infoBlockRow.unitedDescription.size();i++) {
                                        Log.d("mylog658","MarketingPlanDetails2  row.unitedDescription.get(i).tableView ="+infoBlockRow.unitedDescription.get(i).tableView);
                                        if (infoBlockRow.unitedDescription.get(i).tableView != null)

                                            highlightRows(infoBlockRow.unitedDescription.get(i).tableView, openCloseObject,
                                                    infoBlockRow.unitedDescription.get(i), false, true);
                                    }
                                }

            } else {
                colorTextViews(infoBlockRow.tableView, infoBlockRow.changed, false, true);

            }
        }
        return open;
    }
    /**
     * Walks v recursively and colors each TextView, reading its date range from a
     * RowsWithDateRange tag. openPeriod turns true once a tag's range or the row's own range
     * equals the open active range; fullMatch turns false once a tagged range differs from both
     * the active and the open active range. As parameters, both then hold for later siblings and
     * nested groups in that call. Example: texts tagged with the open range, then with an
     * unrelated range, then the open range again come out green, darker black, darker black.
     */
    public static void highlightRows(View v, WorkingHours openCloseObject, InfoBlock2 row, boolean openPeriod, boolean fullMatch) {
        if (v instanceof ViewGroup) {
            int children = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < children; i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child instanceof TextView) {
                    // The cast assumes any tag on a TextView here is a RowsWithDateRange; untagged
                    // texts leave both flags unchanged.
                    RowsWithDateRange rowFromTag = (RowsWithDateRange) child.getTag();
                    if (openCloseObject.getOpenActiveDateRange() != null&&rowFromTag!=null) {
                        Log.d("mylog658","MarketingPlanDetails2  openCloseObject.getOpenActiveDateRange()  ="+openCloseObject.getOpenActiveDateRange()+
                                "rowFromTag.getdaterange="+
                                rowFromTag.getDateRange()+
                                " openCloseObject.getOpenActiveDateRange().equals(rowFromTag.dateRange)="+
                                openCloseObject.getOpenActiveDateRange().equals(rowFromTag.dateRange)+
                                " openCloseObject.getOpenActiveDateRange().equals(row.getDateRange()="+
                                openCloseObject.getOpenActiveDateRange().equals(row.getDateRange())
                        );
                        if (openCloseObject.getOpenActiveDateRange().equals(rowFromTag.dateRange)||openCloseObject.getOpenActiveDateRange().equals(row.getDateRange())) {
                            openPeriod = true;
                        }
                    }
                    if (openCloseObject.getActiveDateRange() != null && openCloseObject.getOpenActiveDateRange() != null
                            &&rowFromTag!=null && rowFromTag.dateRange !=null
                            && (!openCloseObject.getActiveDateRange().equals(rowFromTag.dateRange))
                            && (!openCloseObject.getOpenActiveDateRange().equals(rowFromTag.dateRange)))
                    {
                        fullMatch = false;
                    }
                    Log.d("mylog658","MarketingPlanDetails2  openPeriod ="+openPeriod+"((TextView) child)="+((TextView) child).getText());
                    // Green is replaced by darker black when fullMatch is false, so only open,
                    // fully matching texts stay green.
                    if (openPeriod) {
                        ((TextView) child).setTextColor(App.getInstance().getResources().getColor(R.color.material_green_500));
                        if (!fullMatch)
                            ((TextView) child).setTextColor(App.getInstance().getResources().getColor(R.color.darker_black));
                    }
                    else
                        ((TextView) child).setTextColor(App.getInstance().getResources().getColor(R.color.darker_black));
                } else if (child instanceof ViewGroup)
                    highlightRows(child, openCloseObject, row, openPeriod, fullMatch);
            }
        }
    }
    /**
     * Applies setTextColorState with the same flags to every TextView at any depth under v; a v
     * that is not a ViewGroup, null included, is left alone.
     */
    public static void colorTextViews(View v, boolean changed, boolean opened, boolean closed) {
        if (v instanceof ViewGroup) {
            int children = ((ViewGroup) v).getChildCount();
            for (int i = 0; i < children; i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child instanceof TextView) {
                    setTextColorState((TextView) child, changed, opened, closed);
                } else if (child instanceof ViewGroup)
                    colorTextViews(child, changed, opened, closed);
            }
        }
    }
    /**
     * Picks one color by priority: changed gives orange, else opened gives green, else closed
     * gives darker black, and with no flag set the row-name color marks a row without hours.
     */
    public static void setTextColorState(TextView tv, boolean changed, boolean opened, boolean closed) {

        if (changed) { tv.setTextColor(App.getInstance().getResources().getColor(R.color.changes_orange)); }
        else {
            if (opened) {
                tv.setTextColor(App.getInstance().getResources().getColor(R.color.material_green_500));
            } else {
                if (closed) {
                    //закрыто
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.darker_black));
                } else
                    //нет часов
                    tv.setTextColor(App.getInstance().getResources().getColor(R.color.description_rows_name));
            }
        }

    }


    /**
     * Same effect as setDiscountData; it only stores the offer.
     */
    public void setLoyalty(LoyaltyOffer loyalty) {
        setDiscountData(loyalty);
    }
}
