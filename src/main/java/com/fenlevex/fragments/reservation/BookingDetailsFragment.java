/*
 * Shows the details of one reservation, which must be passed in through setReservation before the
 * view is built. setupViews configures the toolbar and sets the send button's size and label from
 * the reservation's STATUS block. It then keeps the info blocks that have both date text and a
 * field value, and lists them below a header that holds a gallery slider fed with the photos of
 * every position. attachPage refreshes the list and re-evaluates the button each time the page is
 * shown again.
 */
package com.fenlevex.fragments.reservation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.data.infoblock.GalleryImage;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.order.OrderGroup;
import com.fenlevex.fragments.info_page_fragment.gallery.GallerySliderFragment;
import com.fenlevex.fragments.info_page_fragment.gallery.InfoPageRowAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookingDetailsFragment extends PageContainerFragment {


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_reservation_childs, parent, false);
    }


    private Toolbar toolbar;
    /**
     * Must be set before setupViews runs, because createTouchListener, updateSendButton and
     * setupViews all read it without a null check.
     */
    OrderGroup reservation;
    HFButton sendButton;
    TextView payHintText;

    InfoPageRowAdapter infoAdapter;



    ListView orderFieldsList;

    /**
     * Gives the button full width and a height equal to the toolbar height, with a top margin of
     * 1% of the long screen side as scaled by scaleByLongSide.
     */
    public void setupButtonLayout() {

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getToolbarHeight());

        params.setMargins(0, scaleByLongSide(0.01), 0, 0);

        sendButton.setLayoutParams(params);

    }

    /**
     * Despite its name, this sets up the toolbar: a back arrow that pops this page off the
     * fragment back stack, a menu whose search item toggles the activity's search, and a title
     * made of the localized label plus the group id, e.g. label + " 512".
     */
    public void createTouchListener(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.a(R.menu.menu_infos_page_fragment);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.menu_search) {
                    if (getListener() != null) {
                        ((MainActivity) getActivity()).toggleSearch();
                    }
                    return false;
                } else if (id == R.id.menu_contact) {
                    // The contact item is reported as handled without doing anything.
                    return true;
                }

                return false;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        toolbar.setTitle(App.getLocalizedText(R.string.my_booking_details_title) + " " + reservation.groupId);
    }


    public void updateSendButton() {

        // Returns with no effect until setupViews has looked up the button, so attachPage can call
        // this before or after the views exist.
        if(sendButton == null){
            return;
        }

        boolean needToPay = false;

        // A block counts only if its fieldId is STATUS and one of its rows has key "1".
        // MyReservationFragment.buildInfoBlock gives key "1" to the paid sample. So a paid booking
        // shows the get-key label with the hint hidden, and an unpaid one shows the pay label plus
        // the hint.
        for(InfoBlock2 infos : reservation.getInfoBlocks()){
            if("STATUS".equals(infos.fieldId)){

                for(int i = 0; i < infos.values.size(); i++ ){

                    if("1".equals(infos.values.get(i).key)){
                        needToPay = true;
                        break;
                    }
                }
            }
        }


        if (needToPay == true) {
            sendButton.setText(App.getLocalizedText(R.string.self_chekin_get_key));
            payHintText.setText("");

            payHintText.setVisibility(View.GONE);


        } else {
            sendButton.setText(App.getLocalizedText(R.string.self_chekin_pay));
            payHintText.setVisibility(View.VISIBLE);

            payHintText.setText(App.getLocalizedText(R.string.self_chekin_pay_hint));



        }


        // A final copy lets the anonymous listener read the flag. The listener is replaced on
        // every call, so a click always uses the latest evaluation.
        final boolean finalNeedToPay = needToPay;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (finalNeedToPay == true) {
                    new SendButtonListener(BookingDetailsFragment.this, true).onClick(v);
                } else {
                    new SendButtonListener(BookingDetailsFragment.this, false).onClick(v);
                }
            }
        });




    }



    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);


        createTouchListener(view);


        orderFieldsList = (ListView) view.findViewById(R.id.order_fields_listView);


        sendButton = (HFButton) view.findViewById(R.id.send_button);
        payHintText = (TextView) view.findViewById(R.id.for_self_checkin_pay_text);

        // Both calls need sendButton and payHintText, so they must come after the lookups above.
        setupButtonLayout();

        updateSendButton();




        List<InfoBlock2> infoBlocks = new ArrayList<InfoBlock2>();

        // Keeps only blocks with non-empty date text and a non-blank field value. For example, the
        // HOTEL block built with an empty hotel name has dateText "" and is skipped.
        for(int i = 0; i<reservation.getInfoBlocks().size(); i++){

            InfoBlock2 block = reservation.getInfoBlocks().get(i);
            String desc = InfoBlockRows.getFieldValue(block).trim();





            if("".equals(block.getDateText()) || block.getDateText() == null || "".equals(desc)){
                continue;
            }
            infoBlocks.add(block);
        }


        infoAdapter = new InfoPageRowAdapter(infoBlocks, getActivity(), orderFieldsList, null);



        // Joins the galleries of all positions in order into one list for the slider. The sample
        // orders have one position with one image each.
        List<GalleryImage> gallery = new ArrayList<>();
        for(int i = 0; i < reservation.getPositions().size(); i ++){
            gallery.addAll(reservation.getPositions().get(i).photoGallery);
        }

        //init for add gallery on the top of order fields

        galleryFragment = new GallerySliderFragment();
        galleryPlaceholder = (ViewGroup) View.inflate(getActivity(), R.layout.gallery_placeholder, null);
        galleryPlaceholder.findViewById(R.id.block_galleryslider);


        // The photos are handed to the slider before the fragment manager call that refers to the
        // block_galleryslider container.
        galleryFragment.setPhotos(gallery);
        getFragmentManager().a().b(R.id.block_galleryslider, galleryFragment).b();


        // The header is added before setAdapter, because on older ListView versions adding a
        // header afterwards throws IllegalStateException.
        orderFieldsList.addHeaderView(galleryPlaceholder);
        orderFieldsList.setAdapter(infoAdapter);



    }

    private GallerySliderFragment galleryFragment;
    private ViewGroup galleryPlaceholder;


    public void setReservation(OrderGroup reservation){
        this.reservation = reservation;
    }

    /**
     * Runs when the page becomes visible again. It redraws the rows and recomputes the button
     * label, hint and click target.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        if (infoAdapter != null) {
            infoAdapter.notifyDataSetChanged();
        }
        updateSendButton();
    }
}
