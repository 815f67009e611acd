/*
 * Shows the signed-in user's account page: name, avatar, a balance and an incoming total, and a
 * list of past transactions. onCreate builds the list adapter, and setupViews attaches it to the
 * RecyclerView and starts a PointsHistoryRequest. The response callback then fills the adapter and
 * the two total views. Because the request is fired before the total views are looked up, the
 * callback null-checks them. The views first show a formatted zero and change only if a response
 * carries more than one transaction.
 */
package com.fenlevex.fragments.staff;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.PointsHistoryRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.fragments.categories.PointsHistoryAdapter;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyAccountFragment extends PageContainerFragment {
    /**
     * Created in onCreate, so it exists before setupViews attaches it to the list.
     */
    PointsHistoryAdapter adapter;
    /**
     * Both total views are assigned late in setupViews and stay null until then.
     */
    TextView incomingCountView;
    TextView balanceCountView;
    private Toolbar toolbar;
    private View view;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_my_account, container, false);
    }

    @Override
    public void setupToolbar() {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchBack();
                }
            });

            toolbar.inflateMenu(R.menu.menu_info_page_fragment);
            toolbar.getMenu().findItem(R.id.action_menu).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    ((MainActivity) getActivity()).showMenu(true);
                    return false;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new PointsHistoryAdapter(getActivity(), getListener());
    }

    public void inflateContent() {

        // Final so that the success callback can read its totalBalance after the call completes.
        final PointsHistoryRequest request = new PointsHistoryRequest();
        request.setCallback(new ResponseCallback<List<BalanceTransaction>>() {
            // Failures are ignored: the list and the totals keep whatever they showed before.
            @Override
            public void onError(TypedApiRequest<List<BalanceTransaction>> request) {
            }

            @Override
            public void onSuccess(TypedApiRequest<List<BalanceTransaction>> apiRequest, List<BalanceTransaction> result) {
                // A null result or a missing adapter leaves everything unchanged, including the
                // list.
                if (adapter != null && result != null) {
                    adapter.setItems(result);

                    // Totals are set only when there are two or more transactions. The balance
                    // comes from the second entry and the incoming total from the request's
                    // totalBalance. With three transactions whose second balance is 40, the
                    // balance view reads "$" plus the formatted 40; with one transaction both
                    // totals stay at zero while the list still updates.
                    if (result.size() > 1) {
                        if (balanceCountView!=null) {
                            Log.d("mylog678", " result.get(0)=" + result.get(1));
                            balanceCountView.setText("$"+ AppUtils.formatNumber(result.get(1).balance, true));
                        }
                        if (incomingCountView!=null) {
                            incomingCountView.setText("$"+ AppUtils.formatNumber(request.totalBalance, true));
                        }
                    }

                    // The refresh runs after setItems so the RecyclerView redraws with the new
                    // rows.
                    adapter.notifyDataSetChanged();
                }
            }

        });
        App.getApiClient().execute(request);

    }


    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view,inflater, container, savedInstanceState);
        this.view = view;
        setupToolbar();

        final RecyclerView tabListView = (RecyclerView) view.findViewById(R.id.pointsHistoryTabList);
        tabListView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        tabListView.setHasFixedSize(false);
        tabListView.setLayoutManager(layoutManager);
        tabListView.setAdapter(adapter);
        // The request starts before the total views are found, which is why the callback
        // null-checks them.
        inflateContent();


        TextView userName = (TextView) view.findViewById(R.id.userName);
        RoundedImageView userAva = (RoundedImageView) view.findViewById(R.id.userAvatar);


        userName.setText(App.getUserName());
        // The fallback avatar is keyed on a single character that
        // ChatTimeFormatter.firstAlphanumeric takes from the user name, and colorForString picks
        // its background colour from that one-character string.
        char firstCharacter = ChatTimeFormatter.firstAlphanumeric(App.getUserName());
        String firstCharacter_s = String.valueOf(firstCharacter);
        int color = AppUtils.colorForString(firstCharacter_s);

        // Drawn at 240dp in white on that colour; the resulting drawable is passed on in both
        // branches below.
        Bitmap bitmap = AvatarGenerator.createBitmap(firstCharacter_s, color, Color.WHITE, AppUtils.dpToPx(240));
        BitmapDrawable myBitmap = new BitmapDrawable(bitmap);


        // With a non-null, non-empty avatar URL, the URL goes to the ac chain together with the
        // generated drawable; otherwise the generated drawable is shown directly.
        if (!TextUtils.isEmpty(App.getUser2().getAvatarUrl()) && null != App.getUser2().getAvatarUrl()) {
            ac.a(getContext()).a(App.getUser2().getAvatarUrl())
                    .a(R.dimen.catalog_picture_subject_width_and_height, R.dimen.catalog_picture_subject_width_and_height)
                    .b(myBitmap).a(myBitmap).c().a(userAva);
        } else {
            userAva.setImageDrawable(myBitmap);
        }


        TextView balanceTxt = (TextView) view.findViewById(R.id.balanceTxt);
        TextView incomingTxt = (TextView) view.findViewById(R.id.incomingTxt);
        incomingTxt.setText(App.getLocalizedText(R.string.staff_myaccount_incoming));
        balanceTxt.setText(App.getLocalizedText(R.string.staff_myaccount_balance));



        incomingCountView = (TextView) view.findViewById(R.id.incomingCountTxt);
        balanceCountView = (TextView) view.findViewById(R.id.balanceCountTxt);

        // These zero placeholders stay until a response with more than one transaction replaces
        // them.
        balanceCountView.setText("$"+ AppUtils.formatNumber(0.0, true));
        incomingCountView.setText("$"+ AppUtils.formatNumber(0.0, true));

        TextView text = (TextView) view.findViewById(R.id.my_history);

        text.setText(App.getLocalizedText(R.string.transactions_history));




    }
}
