/*
 * Builds a drill-down menu of review categories as one button per entry of the "FIELDS" argument
 * list. Pressing a button first checks that the user is logged in, then sends an API request and
 * acts on the selection once it returns, whether it succeeded or failed. An entry with a level or
 * a child list opens another instance of this fragment on that child list. Leaf entries open an
 * AddReviewFragment in a given mode, or one or two RequestAndClaimsFragment screens. The tab tag,
 * blocks, listener and menu item are copied into each child so that every level shares the same
 * context.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.rest.request.ApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ResultListener;
import com.fenlevex.data.chat.ReviewActions;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.requestclaims.RequestAndClaimsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This Fragment serves to implement an interface for adding reviews to the hotel and its services.
 */
public class AddOpinionFragment extends TabFragment {
    /**
     * Filled only by collectBlocks, which skips blocks already present, so a block found twice is
     * kept once.
     */
    List<InfoBlock> selectedBlocks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_opinion, container, false);
        LinearLayout llMain = rootView.findViewById(R.id.ll_main);
        populateRows(llMain);

        return rootView;
    }
    /**
     * Passed unchanged to each nested AddOpinionFragment through setMenuItem.
     */
    private MenuItem menuItem;

    /**
     * Responsible for filling the graphical interface with buttons
     */
    public void populateRows(LinearLayout llMain) {
        if(getArguments()!=null){
            // Each map is read for the String keys NAME, ID and LVL and the list key CHILD_LIST.
            // When there are no arguments or no list, no rows are added.
            ArrayList<Map<String,Object>> fields=(ArrayList<Map<String,Object>>) getArguments().getSerializable("FIELDS");
            if (fields != null) {
                int position = 0;
                for (Map<String,Object> row : fields) {
                    // Each map gets its own inflated row and button. The button shows NAME and
                    // carries ID as its tag.
                    View singleRowView = View.inflate(getActivity(), R.layout.row_request_and_claims, null);
                    LinearLayout buttonLayout = singleRowView.findViewById(R.id.buttonLayout);
                    final String nameRow = (String) row.get("NAME");
                    final String id = (String) row.get("ID");
                    final String lvl = (String) row.get("LVL");
                    // The values are captured as finals so that the click callbacks below can hand
                    // them to handleSelection.
                    final ArrayList<Map<String, Object>> childList = (ArrayList<Map<String, Object>>) row.get("CHILD_LIST");
                    Button btnAddReview = singleRowView.findViewById(R.id.btn_add_review);

                    btnAddReview.setText(nameRow);
                    btnAddReview.setTag(id);
                    btnAddReview.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if (!App.isLoggedIn()) {
                                // A user who is not logged in goes to the parent ReviewsFragment's
                                // confirmation dialog instead of the selection flow.
                                ReviewActions.showDeleteConfirm((ReviewsFragment) getParentFragment());
                            } else {
                                ResponseCallback<Boolean> callback = new ResponseCallback<Boolean>() {

                                    @Override
                                    public void onSuccess(TypedApiRequest<Boolean> request, Boolean response) {
                                        handleSelection(lvl, id, childList);
                                    }

                                    @Override
                                    public void onError(TypedApiRequest<Boolean> request) {
                                        // The error path makes the same call as the success path,
                                        // so navigation goes ahead whatever the request returns.
                                        handleSelection(lvl, id, childList);
                                    }
                                };

                                ApiRequest request = new ApiRequest();
                                request.setCallback(callback);
                                App.getApiClient().execute(request);
                            }
                        }
                    });



                    // Only the row at position 0 has the margins of its button layout set to zero.
                    // Rows 1, 2 and so on keep the margins from the layout.
                    if (position == 0)// for first element  changing margin
                    {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        buttonLayout.setLayoutParams(lp);
                    }
                    position++;
                    llMain.addView(singleRowView);
                }
            }
        }
    }

    /**
     * Context block handed down to nested fragments, and read when option "5" is chosen.
     */
    InfoBlock infoBlock5;
    InfoBlock parentBlock;

    /**
     * Handles button presses to navigate to the next fragment for selection or creation of a type of new review
     */
    public void handleSelection(String lvl,String id,ArrayList<Map<String, Object>> childList){
        Log.d("mylog","getGuestIdFromStaff() "+getTabTag());
        // This gate is tested first, so with this company type an uninitialized user with no tab
        // tag sees the dialog and no navigation happens.
        if (App.getCompanyTypeId() == 123
                && !App.isUserInitialized()
                && getTabTag() == null ){
            AppUtils.showNotInitializedDialog(getActivity(), (ResultListener) null);
        }
        else if (lvl != null || childList != null)
    {
        // A non-null level or child list makes the entry a branch. The child list becomes the new
        // fragment's FIELDS, and populateRows draws it as the next level.
        AddOpinionFragment fragment = new AddOpinionFragment();
        fragment.setMenuItem(menuItem);
        Bundle args = new Bundle();
        args.putSerializable("FIELDS",childList);
        fragment.setTabTag(getTabTag());
        fragment.setInfoBlock(infoBlock5);
        fragment.setParentBlock(parentBlock);
        fragment.setListener(getListener());
        fragment.setArguments(args);
        ((ReviewsFragment) getParentFragment()).showFragment(fragment);
        // The parent's actions are switched off with both flags false while a nested level is
        // shown.
        if(((ReviewsFragment) getParentFragment()).actions!=null){
            ((ReviewsFragment) getParentFragment()).actions.setState(false,false);
        }
        AppUtils.hideKeyboard(getActivity());

    }
    else if (id.equals("4")){
        // Ids "1" to "4" open AddReviewFragment with the matching mode. Only "3" also turns on
        // review mode.
        AddReviewFragment fragment = new AddReviewFragment();
        ((ReviewsFragment)getParentFragment()).showFragment(fragment);
        fragment.setMode(4);
        fragment.setTabTag(getTabTag());
    }
    else if (id.equals("3")){
        AddReviewFragment fragment = new AddReviewFragment();
        fragment.setTabTag(getTabTag());
        fragment.setReviewMode(true);
        fragment.setMode(3);

        ((ReviewsFragment)getParentFragment()).showFragment(fragment);

    }
    else if (id.equals("1")){

        AddReviewFragment fragment = new AddReviewFragment();
        fragment.setTabTag(getTabTag());
        fragment.setMode(1);

        ((ReviewsFragment)getParentFragment()).showFragment(fragment);

    }
    else if (id.equals("2")){

            AddReviewFragment fragment = new AddReviewFragment();
            fragment.setTabTag(getTabTag());
            fragment.setMode(2);

            ((ReviewsFragment)getParentFragment()).showFragment(fragment);


    }
    else if (id.equals("5")){


        // When the parent block has at least one sub item, a claims screen opens with FIELD_ID 2.
        // The object-id lookup below still runs, so two screens can open.
        if(parentBlock!=null&&parentBlock.getSubItems()!=null&&parentBlock.getSubItems().size()!=0){
            RequestAndClaimsFragment fragment = new RequestAndClaimsFragment();
            fragment.setGuestId(getTabTag());
            Bundle args = new Bundle();
            args.putInt("FIELD_ID",2);
            fragment.setArguments(args);
            fragment.setSelectedBlock(infoBlock5);
            fragment.setCurrentBlock(infoBlock5);
            fragment.setParentBlock(parentBlock);
            fragment.setChildBlock((InfoBlock) null);
            getListener().openFragment(fragment);
        }
        // Each object id is parsed as an int and searched for in the default hotel's block tree.
        // For example, ids ["7","9"] collect the blocks whose model ids are 7 and 9.
        if(infoBlock5.getObjectIds()!=null && infoBlock5.getObjectIds().length()>0 ) {

            JSONArray array = infoBlock5.getObjectIds();
            Log.d("mylog", "array"+array.toString());
            for (int i = 0; i < array.length(); i++) {
                try {
                    collectBlocks(Integer.parseInt(array.getString(i)), App.getDefaultHotel().getInfoBlocks());
                    Log.d("mylog","array" +selectedBlocks.toString() );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The second claims screen opens with FIELD_ID 1 only when at least one block matched,
            // and the first match becomes both its selected and current block.
            if (!selectedBlocks.isEmpty()) {
            RequestAndClaimsFragment fragment = new RequestAndClaimsFragment();
            Bundle args = new Bundle();
            args.putInt("FIELD_ID",1);
            fragment.setArguments(args);
            fragment.setGuestId(getTabTag());
            fragment.setBlocks(selectedBlocks);
            fragment.setSelectedBlock(selectedBlocks.get(0));
            fragment.setCurrentBlock(selectedBlocks.get(0));
            fragment.setParentBlock(null);
            fragment.setChildBlock((InfoBlock) null);
            getListener().openFragment(fragment);
            }

        }

    }
    else {
        // Any other id only shows a short localized toast.
        Toast.makeText(App.getInstance2().getApplicationContext(), App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Adds the received services or objects to the existing list of selected services or objects
     */
    private void collectBlocks(int id, List<InfoBlock> objectsList) {
        // Depth-first search: a block whose model id differs has its sub items searched
        // recursively. The break ends only the current level's loop, so sibling branches at outer
        // levels are still searched.
        for (InfoBlock e : objectsList) {
            if (id != e.getModelId()) {
                collectBlocks(id, e.getSubItems());
            } else {
                if (!selectedBlocks.contains(e))
                    selectedBlocks.add(e);
                break;
            }
        }
    }

    @Override
    public void setInfoBlock(InfoBlock infoBlock5) {
        this.infoBlock5 = infoBlock5;
    }


    public void setParentBlock(InfoBlock parentBlock) {
        this.parentBlock = parentBlock;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
