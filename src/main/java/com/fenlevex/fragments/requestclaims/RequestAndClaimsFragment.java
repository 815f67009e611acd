/*
 * Builds the request-and-claims page as a column of up to three tappable rows, tagged 1 for
 * object, 2 for inventory and 3 for problem. FIELD_ID in the arguments chooses which rows are
 * shown. Tapping a row whose block has sub-items pushes a CategoriesSubFragment configured through
 * a Bundle. Tapping the object row without sub-items opens a picker; choosing from it clears the
 * inventory and problem selections and starts an InfoBlockLoadTask, which refills rows 2 and 3.
 * The object blocks and the inventory tree are static, so every instance of the page and the load
 * task share them. setupViews reads infoBlockForObject's title, so that block must be set first.
 */
package com.fenlevex.fragments.requestclaims;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.info_page_fragment.tabs.CategoriesSubFragment;

import java.util.ArrayList;
import java.util.List;

public class RequestAndClaimsFragment extends PageContainerFragment  implements BackPressInterceptor {

    /**
     * The For* fields hold the block whose sub-items a row opens. The SelectedFor* fields hold the
     * chosen item whose title the row shows as its value. The static ones are shared by every
     * instance, so a choice made on one pushed page is seen by the next.
     */
    public static InfoBlock infoBlockSelectedForObject;
    public static InfoBlock infoBlockForObject;
    public InfoBlock infoBlockSelectedForInvent;
    public static InfoBlock infoBlockForInvent;
    public InfoBlock infoBlockSelectedForProblems;
    public InfoBlock infoBlockForProblems;
    LinearLayout mainLayout;
    /**
     * Object list offered by the object-row picker and handed to every pushed sub-page.
     */
    List<InfoBlock> infoBlocks;
    /**
     * When true, sub-pages opened from a row with sub-items get PAGE_COUNT 4 instead of 2.
     */
    boolean multiPage;

    private Toolbar toolbar35;


    /**
     * Assigns a static field through this, so the new value holds for every instance.
     */
    public void setInfoBlockSelectedForObject(InfoBlock mainInfoBlock) {
        this.infoBlockSelectedForObject = mainInfoBlock;
    }

    public void setInfoBlockSelectedForInvent(InfoBlock infoBlockSelectedForInvent) {
        this.infoBlockSelectedForInvent = infoBlockSelectedForInvent;

    }

    public void setInfoBlockForProblems(InfoBlock infoBlockForProblems) {
        this.infoBlockForProblems = infoBlockForProblems;
    }

    public void setInfoBlockForInvent(InfoBlock infoBlockForInvent) {
        this.infoBlockForInvent = infoBlockForInvent;

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_ad_claims, parent, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setInfoBlockForObject(InfoBlock mainInfoBlock) {
        this.infoBlockForObject = mainInfoBlock;
    }

    // Adds a row (1 = object, 2 = inventory, 3 = problem) tagged with its index
    void addFieldRow(final int i, LinearLayout llMain, final InfoBlock mainInfoBlock, final InfoBlock secondlyInfoBlock) {

        // The row is inflated with no parent and is attached to llMain only at the end of this
        // method.
        LayoutInflater inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        View v;
        v = inflater.inflate(R.layout.row_room_orders_fields, null, false);

        // The tag on the row root is what removeFieldRow finds by index. rl_field gets the same
        // tag below, and that is the tag the click handler reads.
        v.setTag(i);
        RelativeLayout rl_field = v.findViewById(R.id.rl_field);
        TextView tv_title = v.findViewById(R.id.tv_field_title);
        TextView tv = v.findViewById(R.id.tv_field_value);
        FrameLayout devider_field = v.findViewById(R.id.devider_field);
        LinearLayout ll_bottom = v.findViewById(R.id.ll_bottom);
        String title = "";
        String subtitle = "";
        // The value text is the chosen block's title, and it stays empty when nothing is chosen.
        if (secondlyInfoBlock != null)
            subtitle = secondlyInfoBlock.getTitle();


        // Only row 3 hides the divider and shows the bottom area. Any index other than 1 to 3 gets
        // an empty title.
        switch (i) {
            case 1:
                title = App.getLocalizedText(R.string.technical_problem_object);
                break;
            case 2:
                title = App.getLocalizedText(R.string.technical_problem_inventar);
                break;
            case 3:
                title = App.getLocalizedText(R.string.technical_problem_problem);
                devider_field.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                break;
        }

        tv_title.setText(title);
        tv.setText(subtitle);


        rl_field.setTag(i);
        rl_field.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                CategoriesSubFragment categoriesSubFragment;

                // A main block with sub-items opens a sub-page. A main block with an empty
                // sub-item list opens the object picker, but only for row 1. With no main block,
                // only row 3 reacts, and only while an inventory tree exists but no inventory item
                // is chosen.
                if (mainInfoBlock != null) {
                    Log.d("mylog658", " mainInfoBlock != null=" + mainInfoBlock);
                    Log.d("mylog658", "infoBlockForObject=" + infoBlockForObject);
                    Log.d("mylog658", "infoBlockSelectedForObject=" + infoBlockSelectedForObject);
                    Log.d("mylog658", " infoBlockSelectedForProblems=" + infoBlockSelectedForProblems);
                    Log.d("mylog658", " infoBlockForProblems=" + infoBlockForProblems);
                    Log.d("mylog658", " infoBlockForProblems=" + secondlyInfoBlock);
                    Log.d("mylog658", " infoBlockForInvent=" + infoBlockForInvent);
                    Log.d("mylog658", " infoBlockSelectedForInvent=" + infoBlockSelectedForInvent);


                    // Requires the main block's sub-item list to be non-null.
                    if(mainInfoBlock.getSubItems().size()>0) {
                        categoriesSubFragment = new CategoriesSubFragment();
                        categoriesSubFragment.setSubtitle(getSubtitle());
                        categoriesSubFragment.setInfoBlock2(mainInfoBlock);
                        categoriesSubFragment.setInfoBlocks(infoBlocks);

                        Bundle undle = new Bundle();

                        undle.putBoolean("IS_REQUEST_AND_CLAIMS", true);
                        undle.putInt("FIELD_ID", i);
                        undle.putInt("PAGE_COUNT", multiPage ? 4 : 2);


                        // Only the problem row adds OBJ_KEY and STOCK_ID. That path needs
                        // infoBlockSelectedForObject to be set, and STOCK_ID falls back to 0 when
                        // no inventory item is chosen.
                        switch ((int) v.getTag()) {


                            case 3:
                                Log.d("mylog657", " undle.putInt infoBlockForInvent=" + infoBlockSelectedForObject);
                                undle.putString("OBJ_KEY", infoBlockSelectedForObject.getObjectKey());
                                Log.d("mylog657", " undle.putInt infoBlockForInvent=" + infoBlockSelectedForInvent);
                                undle.putInt("STOCK_ID", infoBlockSelectedForInvent != null ? infoBlockSelectedForInvent.getModelId() : 0);

                                break;


                        }

                        categoriesSubFragment.setArguments(undle);

                        getListener().pushPage(categoriesSubFragment);
                    }
                    else {
                        switch ((int) v.getTag()) {


                            case 1:
                                // The picker opens only when there are at least two objects. With
                                // one or none, the tap does nothing.
                                if (infoBlocks == null || infoBlocks.size() <= 1) return;
                                final CommentListDialog dialog = new CommentListDialog(getActivity());
                                final List<String> list = new ArrayList<>();
                                for (InfoBlock block : infoBlocks) {
                                    list.add(block.getTitle());
                                }
                                dialog.setTitle(App.getLocalizedText(R.string.technical_problem_object));
                                dialog.setFilter(infoBlocks.get(0).getTitle());
                                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // position indexes infoBlocks directly; this matches
                                        // because the picker's list was built from it in the same
                                        // order.
                                        infoBlockForObject = infoBlocks.get(position);
                                        infoBlockSelectedForObject = infoBlocks.get(position);
                                        tv.setText(infoBlockSelectedForObject.getTitle());
                                        // a new object invalidates the inventory and problem selections
                                        infoBlockForInvent = null;
                                        infoBlockSelectedForInvent = null;
                                        infoBlockForProblems = null;
                                        infoBlockSelectedForProblems = null;
                                        // Reloads only when the new object has a breakages value.
                                        // Passing true makes the task remove the current rows 2
                                        // and 3 before adding new ones.
                                        if (infoBlockSelectedForObject.getBreakages() != null)
                                            new InfoBlockLoadTask(RequestAndClaimsFragment.this, infoBlockSelectedForObject, true).execute();
                                        dialog.dismiss();

                                    }
                                });
                                dialog.showList(list);
                                dialog.show();
                                break;

                            case 3:
                                Log.d("mylog658", "else switch ((int) v.getTag()) =" + infoBlockForObject);
                                break;

                        }
                    }


                } else if ((int) v.getTag() == 3 && infoBlockSelectedForInvent == null && infoBlockForInvent != null) {
                    categoriesSubFragment = new CategoriesSubFragment();
                    categoriesSubFragment.setSubtitle(getSubtitle());
                    categoriesSubFragment.setInfoBlock2(infoBlockForInvent);
                    categoriesSubFragment.setInfoBlocks(infoBlocks);

                    Bundle undle = new Bundle();

                    undle.putBoolean("IS_REQUEST_AND_CLAIMS", true);
                    undle.putInt("FIELD_ID", 2);
                    undle.putInt("PAGE_COUNT", 2);


                    switch ((int) v.getTag()) {

                        case 3:
                            Log.d("mylog658", " if ((int) v.getTag() == 3 && infoBlockSelectedForInvent == null && infoBlockForInvent != null) =" + infoBlockForObject);
                            // Requires infoBlockSelectedForObject to be set.
                            undle.putString("OBJ_KEY", infoBlockSelectedForObject.getObjectKey());
                            Log.d("mylog658", " if ((int) v.getTag() == 3 && infoBlockSelectedForInvent == null && infoBlockForInvent.getId() =" + infoBlockSelectedForInvent);
                            // This branch runs only when no inventory item is chosen, so STOCK_ID
                            // is always 0 here.
                            undle.putInt("STOCK_ID", infoBlockSelectedForInvent != null ? infoBlockSelectedForInvent.getModelId() : 0);

                            break;


                    }

                    categoriesSubFragment.setArguments(undle);

                    getListener().pushPage(categoriesSubFragment);


                }


            }
        });

        llMain.addView(v);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.setupViews(view, inflater, parent, savedInstanceState);

        // Must be found before any addFieldRow call. InfoBlockLoadTask also adds its rows to this
        // layout.
        mainLayout = view.findViewById(R.id.request_main_linear_layout);

        if (getArguments() != null) {
            // A missing FIELD_ID reads as 0. Case 0 builds a fresh page. Case 1 builds only the
            // object row, plus a load that appends rows 2 and 3 when the object has breakages.
            // Cases 2 and 3 rebuild all rows from the stored blocks.
            switch (getArguments().getInt("FIELD_ID")) {


                case 0:
                    addFieldRow(1, mainLayout, infoBlockForObject, null);
                    addFieldRow(2, mainLayout, null, null);
                    addFieldRow(3, mainLayout, null, null);
                    // Clearing the shared tree keeps row 3's fallback branch from opening the
                    // previous object's inventory.
                    infoBlockForInvent = null;


                    break;


                case 1:

                    addFieldRow(1, mainLayout, infoBlockForObject, infoBlockSelectedForObject);
                    if (infoBlockSelectedForObject != null && infoBlockSelectedForObject.getBreakages() != null)
                        new InfoBlockLoadTask(this, infoBlockSelectedForObject, false).execute();
                    break;
                case 2:
                    addFieldRow(1, mainLayout, infoBlockForObject, infoBlockSelectedForObject);
                    addFieldRow(2, mainLayout, infoBlockForInvent, infoBlockSelectedForInvent);
                    addFieldRow(3, mainLayout, infoBlockForProblems, infoBlockSelectedForProblems);
                    break;
                case 3:
                    addFieldRow(1, mainLayout, infoBlockForObject, infoBlockSelectedForObject);
                    addFieldRow(2, mainLayout, infoBlockForInvent, infoBlockSelectedForInvent);
                    addFieldRow(3, mainLayout, infoBlockForProblems, infoBlockSelectedForProblems);
                    break;
            }
        }


        // Needs infoBlockForObject to be non-null, even when there are no arguments.
        setTitleText(infoBlockForObject.getTitle());

        toolbar35 = view.findViewById(R.id.toolbar_actionbar);
        toolbar35.inflateMenu(R.menu.menu_request_and_claims);
        toolbar35.setTitle(infoBlockForObject.getTitle());

        toolbar35.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                ((MainActivity) getActivity()).setLoading(true);
                // Returning false leaves the click unconsumed.
                return false;
            }

        });

        toolbar35.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar35.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });


    }


    @Override
    public void onPageShow() {
        super.onPageShow();
        // When PAGE_COUNT is missing or 0, the listener is not called. Otherwise the count is
        // reported every time the page is shown.
        if (getArguments() == null || getArguments().getInt("PAGE_COUNT") == 0) return;
        int pageCount = getArguments().getInt("PAGE_COUNT");


        getListener().onItemSelected(pageCount);

    }

    @Override
    public void onAttach(Activity activity) {
        // Attaching registers this page as the activity's back handler, so the activity must be a
        // BaseActivity.
        super.onAttach(activity);
        ((BaseActivity) activity).setBackHandler(this, "CHILDMAINFragment onAttach");

    }

    @Override

    public boolean inflateContent() {
        // Back handling passes the press to the listener and returns true to mark it handled.
        getListener().onBack();


        return true;

    }

    public void setInfoBlocks(List<InfoBlock> infoBlocks) {
        this.infoBlocks = infoBlocks;
    }

    public void setMultiPage(boolean multiPage) {
        this.multiPage = multiPage;
    }

    // Other names the opinion page uses for the same blocks: the object (selected and current), the inventory
    // list (parent) and the inventory item chosen in it (child)
    public void setSelectedBlock(InfoBlock block) {
        infoBlockSelectedForObject = block;
    }

    public void setCurrentBlock(InfoBlock block) {
        infoBlockForObject = block;
    }

    public void setParentBlock(InfoBlock block) {
        // Writes the static inventory tree, the same field InfoBlockLoadTask fills.
        infoBlockForInvent = block;
    }

    public void setChildBlock(InfoBlock block) {
        infoBlockSelectedForInvent = block;
    }

    public void setBlocks(List<InfoBlock> blocks) {
        setInfoBlocks(blocks);
    }

    // the guest the request is made for (staff); kept as the page subtitle like CategoriesSubFragment does
    public void setGuestId(String guestId) {
        setSubtitle(guestId);
    }

    // opened for the page's own block (hotel): the block names the page
    public void setCustomTitle(boolean customTitle) {
        // Only a true flag with infoBlock set changes anything. Otherwise the object block stays
        // as it is.
        if (customTitle && infoBlock != null) {
            infoBlockForObject = infoBlock;
        }
    }

    final void removeFieldRow(int i, LinearLayout linearLayout) {
        // The lookup runs twice, once for the log. Only the first view with the tag is removed, so
        // this assumes one row per index.
        Log.d("mylog", "llMain.findViewWithTag(i) " + linearLayout.findViewWithTag(i));
        linearLayout.removeView(linearLayout.findViewWithTag(i));
    }

}
