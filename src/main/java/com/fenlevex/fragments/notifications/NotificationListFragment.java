/*
 * Shows the alarms stored for one info block as a list page, with a button to add one and toolbar
 * actions to switch all off or delete all. onCreate builds the adapter, and inflateContent reloads
 * it from the store. The reload runs at creation, whenever the page is attached, and after each
 * bulk action. setBlockInfo must be called before onCreate, because the adapter takes the block
 * once at construction while reloads read the field each time. setupViews builds the toolbar and
 * binds the RecyclerView to that adapter.
 */
package com.fenlevex.fragments.notifications;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.List;

public class NotificationListFragment extends PageContainerFragment {

    private Toolbar toolbar32;
    View rootView;

    InfoBlock infoBlock7;
    NotificationAdapter adapter;
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list,container,false);
    }

    final void inflateContent(){
        // Does nothing until onCreate has built the adapter.
        if(adapter!=null){
            // The list is cleared first because addAlarms prepends; without this each reload would
            // duplicate every row.
            adapter.getAlarms().clear();
            List<NotificationSettings> list=App.notificationStore.findByBlock(infoBlock7);
            adapter.addAlarms(list);
        }
    }

    @Override
    public void attachPage() {
        // Reloads each time the page is attached, picking up store changes made while other pages
        // were on top.
        super.attachPage();
        inflateContent();
    }

    //region ToolbarSettings
    private void setupToolbar3() {
        if (toolbar32 != null) {
            toolbar32 = null;
        }
        // Looks the toolbar up through rootView, so setupViews must store rootView before calling
        // this method.
        toolbar32 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);

        LinearLayout tollbarAdditionallLayout = (LinearLayout) toolbar32.findViewById(R.id.tollbarAdditionallLayout);

        toolbar32.setTitle(App.getLocalizedText(R.string.notification));
        toolbar32.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar32.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
        toolbar32.a(R.menu.menu_info_page_search);

        MenuItem searchViewItem = toolbar32.getMenu().findItem(R.id.action_search);
        MenuItem menuItem = toolbar32.getMenu().findItem(R.id.action_menu);
        // Hides the search and main menu items of the shared menu resource and shows the submenu.
        // Within the submenu only cancel-all and delete-all are made visible.
        searchViewItem.setVisible(false);
        menuItem.setVisible(false);

        MenuItem mSubItemSubmenu =  toolbar32.getMenu().findItem(R.id.action_open_submenu);
        mSubItemSubmenu.setVisible(true);
        SubMenu subMenu = mSubItemSubmenu.getSubMenu();

        MenuItem setting =  subMenu.findItem(R.id.submenu_settings_notification);
        MenuItem cancell =  subMenu.findItem(R.id.submenu_cancell_all_notification);
        MenuItem delete =  subMenu.findItem(R.id.submenu_delete_all_notification);
        MenuItem share =  subMenu.findItem(R.id.submenu_share);

        setting.setVisible(false);
        cancell.setVisible(true);
        delete.setVisible(true);
        share.setVisible(false);

        cancell.setTitle(App.getLocalizedText(R.string.menu_cancell_all_notification));
        delete.setTitle(App.getLocalizedText(R.string.menu_delete_all_notification));

        cancell.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Asks for confirmation first; the work runs only in the positive listener, and
                // the negative button just closes the dialog.
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                builder.setTitle(App.getLocalizedText(R.string.menu_cancell_all_notification))
                        .setMessage(App.getLocalizedText(R.string.are_you_sure_menu_cancel_all_notification))
                        .setNegativeButton(App.getLocalizedText(R.string.dialog_caps_no))
                        .setPositiveButton(App.getLocalizedText(R.string.dialog_caps_ok))
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only active alarms are touched. Each is switched off, saved and
                                // has its alarms cancelled, keeping the stored record so it can be
                                // turned on again. The list is then reloaded to show the off
                                // state.
                                List<NotificationSettings> settingses=App.notificationStore.findActiveByBlock(infoBlock7);
                                for(NotificationSettings setting:settingses){
                                    setting.turnOnOff=false;
                                    App.notificationStore.createOrUpdate(setting);
                                    NotificationHelper.cancelAlarms(setting,3);
                                }
                                inflateContent();
                            }
                        });
                AppUtils.showDialog(builder.build());

                return true;
            }
        });

        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                builder.setTitle(App.getLocalizedText(R.string.menu_delete_all_notification))
                        .setMessage(App.getLocalizedText(R.string.are_you_sure_menu_delete_all_notification))
                        .setNegativeButton(App.getLocalizedText(R.string.dialog_caps_no))
                        .setPositiveButton(App.getLocalizedText(R.string.dialog_caps_ok))
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Every stored alarm of the block is deleted and has its alarms
                                // cancelled, and the reload then reflects what remains in the
                                // store.
                                List<NotificationSettings> settingses=App.notificationStore.findByBlock(infoBlock7);
                                for(NotificationSettings setting:settingses){
                                    App.notificationStore.delete(setting);
                                    NotificationHelper.cancelAlarms(setting,3);
                                }
                                inflateContent();
                            }
                        });
                AppUtils.showDialog(builder.build());

                return true;
            }
        });



    }

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes infoBlock7 and the listener as they are at this moment, so the block the adapter
        // hands to editor pages is fixed here. The first reload runs straight away, before any
        // view exists.
        adapter=new NotificationAdapter(infoBlock7,getListener());
        inflateContent();
    }


    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);


        // Stored before the toolbar setup, which finds its views through this field.
        this.rootView=rootView;
        setupToolbar3();
        RecyclerView recyclerView= (RecyclerView) rootView.findViewById(R.id.notification_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setHasFixedSize(false);
        // The adapter already holds the rows loaded in onCreate, so they appear as soon as it is
        // attached.
        recyclerView.setAdapter(adapter);

        AppCompatButton addNotification=(AppCompatButton) rootView.findViewById(R.id.set_notification_add);

        addNotification.setText(App.getLocalizedText(R.string.notification_button_add));
        // Makes the add button as tall as the toolbar.
        addNotification.getLayoutParams().height = getToolbarHeight();

        addNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds default settings that are not stored here; they only go to the editor
                // page. This list shows them once they are in the store and the page is attached
                // again.
                NotificationSettings setting= NotificationHelper.createDefault(null,null,true);
                NotificationFragment fragment=new NotificationFragment();
                fragment.setBlockInfo(infoBlock7);
                fragment.bindViews(setting);
                listener.pushPage(fragment);
            }
        });
    }

    @Override
    public void setBlockInfo(InfoBlock infoBlock7) {
        this.infoBlock7 = infoBlock7;
    }



}
