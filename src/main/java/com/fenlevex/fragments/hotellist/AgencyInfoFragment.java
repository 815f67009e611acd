/*
 * Shows the agency page. createContentView inflates the agency layout. setupViews runs the base
 * class setup, sets the localized title, then finds three rows (about, gids, services) and their
 * labels. Each of those six views gets its own AgencyTouchListener, which tints that view gray
 * while pressed and white again on release or cancel. setBlockInfo only stores the given info
 * block in a field. All six ids must exist in the inflated layout, otherwise the lookup leaves a
 * field null and attaching its listener throws.
 */
package com.fenlevex.fragments.hotellist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageContainerFragment;

public class AgencyInfoFragment extends PageContainerFragment {

    /**
     * Holds the root view inflated by createContentView, which is also what that method returns.
     */
    private ViewGroup container3;

    InfoBlock infoBlock2;

    private View aboutAgencyLayout;
    private View aboutAgencyLabel;
    private View gidsLayout;
    private View gidsLabel;
    private View servicesLayout;
    private View servicesLabel;

    @Override
    public void setBlockInfo(InfoBlock info) {
        this.infoBlock2 = info;
    }

    /*
     *  Find the agency rows and give them touch highlighting
     */
    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        setTitleText(App.getLocalizedText(R.string.my_agency_title));

        aboutAgencyLayout = view.findViewById(R.id.my_agency_about_agency_layout);
        aboutAgencyLabel = view.findViewById(R.id.my_agency_about_agency_label);
        gidsLayout = view.findViewById(R.id.my_agency_gids_layout);
        gidsLabel = view.findViewById(R.id.my_agency_gids_label);
        servicesLayout = view.findViewById(R.id.my_agency_services_layout);
        servicesLabel = view.findViewById(R.id.my_agency_services_label);


        // Each view needs its own listener instance, because a listener recolors only the view it
        // was built for, not the view reporting the touch.
        aboutAgencyLayout.setOnTouchListener(createTouchListener(aboutAgencyLayout));
        aboutAgencyLabel.setOnTouchListener(createTouchListener(aboutAgencyLabel));
        gidsLayout.setOnTouchListener(createTouchListener(gidsLayout));
        gidsLabel.setOnTouchListener(createTouchListener(gidsLabel));
        servicesLayout.setOnTouchListener(createTouchListener(servicesLayout));
        servicesLabel.setOnTouchListener(createTouchListener(servicesLabel));
    }

    /*
     *  Inflate the layout
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container3 = (ViewGroup) inflater.inflate(R.layout.my_agency_layout, null);
        return container3;
    }

    private View.OnTouchListener createTouchListener(final View target){
      return new AgencyTouchListener(this, target);
    }

}
