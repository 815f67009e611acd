/*
 * Shows the self check-in page: it inflates its layout, sets a localized toolbar and two hint
 * texts, and draws a 500x500 generated bitmap into the image view. Three seconds after setup it
 * shows a yes/no dialog. The answer pushes either the sure page or the congratulation page through
 * the page listener, each given this page's info block. The toolbar lookup depends on rootView, so
 * setupViews must store the view before it calls setupToolbar.
 */
package com.fenlevex.fragments.reservation;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.fragments.PageContainerFragment;

public class SelfCheckInFragment extends PageContainerFragment {


    private Toolbar toolbar;

    @Override
    public void setupToolbar() {
        // Searches rootView, which is null until setupViews assigns it, so this method only works
        // after that assignment.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        // The toolbar block is skipped if the layout has no view with this id.
        if (toolbar != null) {

            toolbar.setTitle(App.getLocalizedText(R.string.self_chekin_get_key));

            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);

            // Tapping the navigation icon opens the drawer; the cast requires the host activity to
            // be a MainActivity.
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

        // Passing false inflates with the parent's layout params but leaves attaching the view to
        // the caller.
        return inflater.inflate(R.layout.fragment_pageprofile_self_check_in, parent, false);
    }



    /**
     * Content root kept so setupToolbar can look views up in it.
     */
    private View rootView;

    @Override
    protected void setupViews(View view,LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        // Assigned before setupToolbar below, which reads this field.
        rootView = view;

        setupToolbar();

        ((TextView) view.findViewById(R.id.self_check_in_qr_hint)).setText(App.getLocalizedText(R.string.self_check_in_qr_hint));
        ((TextView) view.findViewById(R.id.self_check_in_qr_hint_after)).setText(App.getLocalizedText(R.string.self_check_in_qr_hint_after));

        ImageView qrCodeImage = (ImageView) view.findViewById(R.id.self_check_in_qr_image);

        // QR code of 500x500 for a random room key
        Bitmap qrCodeBitmap = net.a.a.a.c_2.a("ExampleTest for Self Chek-in by Roomline Random Key For Room -"
                + org.a.a.l.a.a_2.a()).a(500, 500).a();
        qrCodeImage.setImageBitmap(qrCodeBitmap);


        // A Handler built with no arguments uses the looper of the thread running setupViews, so
        // the runnable runs on that same thread.
        Handler handlerForConfirmDialog = new Handler();
        // Posted once for each call to setupViews, so each setup shows one dialog.
        handlerForConfirmDialog.postDelayed(new Runnable() {
            public void run() {
                showConfirmDialog();
            }
        }, 3000);

    }

    // Asks after 3 seconds whether the key was received
    final void showConfirmDialog(){
        String message =  App.getLocalizedText(R.string.self_check_in_did_you_get_key);
        String cancel =  App.getLocalizedText(R.string.dialog_caps_no);
        String ok =  App.getLocalizedText(R.string.dialog_caps_ok);


        // Choosing No leads to the sure page, while OK leads to the congratulation page.
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openSurePage();
            }
        };
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openCongratPage();
            }
        };
        // An empty title is passed, so the dialog is mainly its message and two buttons.
        AppUtils.showDialog(new AlertDialogBuilder(getActivity())
                .setTitle("")
                .setMessage(message)
                .setNegativeText(cancel)
                .setPositiveText(ok)
                .setNegativeListener(negativeListener)
                .setPositiveListener(positiveListener)
                .create()
        );
    }

    /**
     * The new page receives this page's info block, so both pages work from the same data;
     * pushPage places it through the listener.
     */
    final void openSurePage(){
        SelfCheckInSurePageFragment surePageFragment = new SelfCheckInSurePageFragment();
        surePageFragment.setInfoBlock(getInfoBlock());
        getListener().pushPage(surePageFragment);
    }

    /**
     * Built the same way as the sure page, with the same info block handed on.
     */
    final void openCongratPage(){
        SelfCheckInCongratFragment congratPageFragment = new SelfCheckInCongratFragment();
        congratPageFragment.setInfoBlock(getInfoBlock());
        getListener().pushPage(congratPageFragment);
    }

}
