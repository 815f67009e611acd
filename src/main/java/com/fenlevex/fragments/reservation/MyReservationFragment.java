/*
 * Lists the user's reservations, here two sample OrderGroups built in this class: one paid and one
 * unpaid. setupViews sets up the toolbar and fills a ReservationsAdapter with both samples.
 * Tapping an item opens a BookingDetailsFragment for that order through the listener.
 * buildReservation gives each sample one catalog position, a single-photo gallery, a random group
 * id and a fixed set of text info blocks. Each block comes from buildInfoBlock with a row key that
 * encodes the paid flag.
 */
package com.fenlevex.fragments.reservation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.ui.MyOrderListView;
import com.fenlevex.data.CatalogObject;
import com.fenlevex.data.infoblock.GalleryImage;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.OrderedRow;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.order.OrderGroup;

import java.util.ArrayList;
import java.util.List;

public class MyReservationFragment extends PageContainerFragment {

    private Toolbar toolbar;

    /**
     * Redraws the rows of the existing adapter when the page is shown again. The item list itself
     * is not rebuilt here.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        if (reservationAdapter != null) {
            reservationAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setupToolbar() {
        // Reads rootView, so setupViews must assign it first. The title is set only when an info
        // block is attached, while the drawer-opening navigation icon is always set.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        if (toolbar != null) {
            if (infoBlock != null) {
                toolbar.setTitle(App.getLocalizedText(R.string.my_world_my_booking));

            }
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).toggleDrawer(true);
                }
            });
        }
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_reservation, parent, false);
    }



    ReservationsAdapter reservationAdapter;

    private View rootView;

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view,inflater, container, savedInstanceState);

        // Assigned before setupToolbar, which finds the toolbar through it.
        rootView = view;

        setupToolbar();


        final MyOrderListView listView = (MyOrderListView) view.findViewById(R.id.lv_main);



        ArrayList<OrderGroup> items = new ArrayList<>();

        // Both samples are built again each time the view is set up, so their group ids change
        // with every rebuild.
        final OrderGroup template =  buildReservation(true);
        final OrderGroup template2 =  buildReservation(false);

        items.add(template);
        items.add(template2);

        reservationAdapter = new ReservationsAdapter(getActivity(), getListener(), items, longSide);

        listView.setAdapter(reservationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookingDetailsFragment reservationPage = new BookingDetailsFragment();
                // setReservation runs before openPage so the details page has its order when it
                // builds its views.
                reservationPage.setReservation( ((ReservationsAdapter)listView.getAdapter()).getOrder(position));
                getListener().openPage(reservationPage);
            }
        });

    }

    /**
     * The paid flag picks the image pair and the STATUS text. It is also passed to every info
     * block, so all blocks of one sample carry the same row key.
     */
    public OrderGroup buildReservation(boolean paid){


        OrderGroup template = new OrderGroup();

        List<CatalogObject> items = new ArrayList<>();

        CatalogObject obj = new CatalogObject();
        List<GalleryImage> gallery = new ArrayList<>();

        if(paid){
            obj.previewImage = "http://photos.example/upload/hf_object_photos/d94/2f0/PREVIEW-6391fbc21b05f10eee7a7b17c1.jpg";

            GalleryImage image = new GalleryImage();

            image.bigUrl = "http://photos.example/upload/hf_object_photos/d94/2f0/BIG-6391fbc21b05f10eee7a7b17c1.jpg";
            // The gallery image reuses the object's preview address, so the list and the gallery
            // show the same thumbnail.
            image.previewUrl = obj.previewImage;
            gallery.add(image);
            obj.photoGallery = gallery;

        }else {
            obj.previewImage = "http://photos.example/upload/hf_object_photos/e14/7b0/PREVIEW-e2ac3b565472c01ddd41a2c4ab.jpg";

            GalleryImage image = new GalleryImage();

            image.bigUrl = "http://photos.example/upload/hf_object_photos/e14/7b0/BIG-e2ac3b565472c01ddd41a2c4ab.jpg";
            image.previewUrl = obj.previewImage;
            gallery.add(image);
            obj.photoGallery = gallery;
        }


        items.add(obj);
        template.setPositions(items);


        List<InfoBlock2> fields = new ArrayList<>();


        // Falls back to an empty name when there is no default hotel. BookingDetailsFragment then
        // drops the HOTEL row because its date text is empty.
        String hotelName = "";
        if (App.getDefaultHotel() != null) {
            hotelName = App.getDefaultHotel().getName();
        }

        // The same random value becomes groupId, which the details toolbar title shows, and the
        // text of the NUMBER field.
        int gropuId = AppUtils.randomInt(1000);

        template.groupId = gropuId;

        fields.add(buildInfoBlock("HOTEL", "Hotel", hotelName, paid));
        fields.add(buildInfoBlock("NUMBER", "Booking \u2116", gropuId + "", paid));
        fields.add(buildInfoBlock("DATE", "Reservation date", "25.03.2016", paid));
        fields.add(buildInfoBlock("PERIOD", "Booking period", "27.03.2016-10.04.2016", paid));
        fields.add(buildInfoBlock("ROOM_TYPE", "Type of room", "Superior Camelia", paid));
        fields.add(buildInfoBlock("ROOM_TYPE_SERVICE", "Type of service", "Superior Camelia", paid));
        fields.add(buildInfoBlock("ROOM_TYPE_FE\u0423D", "Type of food", "Breakfast", paid));
        if(paid){
            fields.add(buildInfoBlock("STATUS", "Status", "Payed", paid));
        }else {
            fields.add(buildInfoBlock("STATUS", "Status", "Not payed", paid));
        }


        template.setInfoBlocks(fields);


        return template;
    }


    /**
     * Builds a text block whose dateText and single OrderedRow both hold the value. For example,
     * buildInfoBlock("STATUS", "Status", "Payed", true) yields one row with key "1", which
     * updateSendButton treats as paid. Passing false gives key "0".
     */
    public InfoBlock2 buildInfoBlock(String id, String name, String value, boolean paid){
        InfoBlock2 block = new InfoBlock2();
        block.type = "text";
        block.fieldId = id;
        block.name = name;
        block.dateText = value;

        List<OrderedRow> values = new ArrayList<>();
        OrderedRow row = new OrderedRow(0, value);

        if(paid){
            row.key = "1";
        }else {
            row.key = "0";
        }


        values.add(row);
        block.values = values;


        return block;
    }




}
