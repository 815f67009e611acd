/*
 * Shows the congratulation page after the key step: the user's name, a room image, three buttons
 * that only show a toast, and fixed room text. While the views are built, it searches the default
 * hotel's top-level info blocks for a given level code and picks a block below that match. The
 * picked block supplies the image and is what the toolbar close button opens as an info page.
 * setupToolbar reads rootView, so setupViews assigns it first.
 */
package com.fenlevex.fragments.reservation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.menu.MenuNavigator;

import java.util.List;
import java.util.Random;

public class SelfCheckInCongratFragment extends PageContainerFragment {

    private Toolbar toolbar;

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        if (toolbar != null) {

            toolbar.setTitle( App.getLocalizedText(R.string.self_check_congrat_first));

            toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button does nothing when no room block was found. Otherwise it
                    // opens that block with the agency services title and clears
                    // MainActivity.lastTag.
                    if(roomBlock != null){
                        MenuNavigator.openInfoPage(null, roomBlock, App.getLocalizedText(R.string.my_agency_services), 0 );

                        MainActivity.lastTag = "";

                    }

                }
            });

        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_pageprofile_self_check_in_congratpage, parent, false);
    }

    private View rootView;
    InfoBlock roomBlock = null;

    /**
     * Creates a new Random on each call. size must be positive, because nextInt throws
     * IllegalArgumentException for 0.
     */
    public int randomIndex(int size) {
        return new Random().nextInt(size);
    }

    /**
     * Walks the sub-items depth-first. At the first child that has no sub-items of its own, it
     * returns a random child of the current block, which may itself have children. Otherwise it
     * recurses into that child and returns the first non-null result, or null if nothing turns up.
     * For example, with children [A having sub-items, B childless], A is searched first; if A
     * yields null, reaching B returns A or B at random.
     */
    private InfoBlock findLeafBlock(InfoBlock block) {

        for (InfoBlock item : block.getSubItems()) {

            if (item.getSubItems().size() == 0) {
                return block.getSubItems().get(randomIndex(block.getSubItems().size()));
            } else {
                InfoBlock leaf = findLeafBlock(item);
                if (leaf != null) {
                    return leaf;
                }
            }
        }


        return null;

    }

    @Override
    protected void setupViews(View view,LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        rootView = view;
        setupToolbar();

        final TextView congratText = (TextView) view.findViewById(R.id.self_check_in_congrat_text);
        final TextView congratText2 = (TextView) view.findViewById(R.id.self_check_in_congrat_text_second);

        ((TextView) view.findViewById(R.id.self_check_in_congrat_text_name)).setText(App.getUserName() + ", " +  App.getLocalizedText(R.string.self_check_congrat_first));


        Hotel hotel =  App.getDefaultHotel();
        if(hotel != null){
            final List<InfoBlock> children =  hotel.getInfoBlocks();
            if(children != null){
                for(int i=0; i < children.size(); i++){
                    InfoBlock target = children.get(i);
                    // Every top-level match is searched and the last one wins. A later match
                    // therefore overwrites roomBlock, even with null.
                    if("ob_t-149".equals(target.getLevelCode())){
                        roomBlock =  findLeafBlock(target);
                    }
                }
            }
        }

        ImageView image = (ImageView)view.findViewById(R.id.self_check_in_room_image);
        // The image is loaded only when the room block has a non-empty preview address. Otherwise
        // the view keeps its layout default.
        if(roomBlock != null && roomBlock.getImagePreview() != null && !"".equals(roomBlock.getImagePreview())){
            ac.a(getActivity()).a(roomBlock.getImagePreview()).a(image);

        }

        Button showOnMapButton = (Button) view.findViewById(R.id.self_check_btn_show_on_map);
        Button directionsButton = (Button) view.findViewById(R.id.self_check_btn_get_directions);
        Button helpButton = (Button) view.findViewById(R.id.self_check_btn_help_with_luggage);


        showOnMapButton.setText( App.getLocalizedText(R.string.self_check_btn_show_on_map));
        directionsButton.setText( App.getLocalizedText(R.string.self_check_btn_get_directions));
        helpButton.setText( App.getLocalizedText(R.string.self_check_btn_help_with_luggage));


        // One listener is shared by the three buttons, so each of them shows the same localized
        // toast.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Toast.makeText(getContext(),  App.getLocalizedText(R.string.gift_button_text), Toast.LENGTH_SHORT).show();

            }
        };


        helpButton.setOnClickListener(listener);
        showOnMapButton.setOnClickListener(listener);
        directionsButton.setOnClickListener(listener);

       congratText.setText(App.getLocalizedText(R.string.self_check_in_congrat_text) + "\u0410-2034.");
        // The localized template gets two arguments. A template with more than two format
        // placeholders would throw MissingFormatArgumentException.
        congratText2.setText(String.format(App.getLocalizedText(R.string.self_check_in_congrat_text_second), "A", "2"));
    }

}
