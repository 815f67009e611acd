/*
 * Shows a user's points history tab. The header has the user's name, an avatar, and two fixed
 * amount figures with localized labels; below it is a vertical list of transactions. The list data
 * comes from getTransactions, which builds five hard-coded BalanceTransaction records through
 * createTransaction and sorts them newest first. Both are public static methods, so they can be
 * called without an instance.
 */
package com.fenlevex.fragments.categories;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PointsHistoryTabFragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_points_history_tab, container, false);

        RecyclerView infoBlocksList = (RecyclerView) rootView.findViewById(R.id.pointsHistoryTabList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The list is not fixed-size and does not take part in nested scrolling, so scrolling is
        // left to a scrolling parent rather than the list itself.
        infoBlocksList.setHasFixedSize(false);
        infoBlocksList.setLayoutManager(layoutManager);
        infoBlocksList.setNestedScrollingEnabled(false);

        PointsHistoryAdapter adapter = new PointsHistoryAdapter(getActivity(), getListener());
        // Items are set before the adapter is attached, so the first layout pass already has the
        // data.
        adapter.setItems(getTransactions());
        infoBlocksList.setAdapter(adapter);

        TextView userName = (TextView) rootView.findViewById(R.id.userName);
        RoundedImageView userAvatar = (RoundedImageView) rootView.findViewById(R.id.userAvatar);

        userName.setText(App.getUserName());
        // The fallback avatar shows the first alphanumeric character of the user name. Its
        // background color is derived from that same character by AppUtils.colorForString.
        String initial = String.valueOf(ChatTimeFormatter.firstAlphanumeric(App.getUserName()));
        Bitmap initialsBitmap = AvatarGenerator.createAvatarBitmap(initial,
                AppUtils.colorForString(initial), Color.WHITE, AppUtils.dpToPx(240));
        BitmapDrawable imageDrawable = new BitmapDrawable(initialsBitmap);
        try {
            // The checks work in either order, because "".equals(null) is false. A non-empty URL
            // goes to the ac call chain along with the initials drawable; otherwise the initials
            // drawable is set directly. Any exception is printed, and the avatar keeps its layout
            // default.
            if (!"".equals(App.getUser2().getPhotoUrl()) && App.getUser2().getPhotoUrl() != null) {

                ac.a(getContext()).a(App.getUser2().getPhotoUrl()).a(R.dimen.catalog_picture_subject_width_and_height, R.dimen.catalog_picture_subject_width_and_height)
                        .b(imageDrawable).a(imageDrawable).c().a(userAvatar);
            } else {
                userAvatar.setImageDrawable(imageDrawable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView myHistory = (TextView) rootView.findViewById(R.id.my_history);
        TextView balanceTxt = (TextView) rootView.findViewById(R.id.balanceTxt);
        TextView incomingTxt = (TextView) rootView.findViewById(R.id.incomingTxt);
        TextView balanceCountTxt = (TextView) rootView.findViewById(R.id.balanceCountTxt);
        // Both figures are fixed values formatted by AppUtils.formatNumber and prefixed with a
        // dollar sign. They are not computed from the transaction list.
        balanceCountTxt.setText("$" + AppUtils.formatNumber(25.0, true));
        TextView incomingCountTxt = (TextView) rootView.findViewById(R.id.incomingCountTxt);
        incomingCountTxt.setText("$" + AppUtils.formatNumber(24500.0, true));
        incomingCountTxt.setSelected(true);
        balanceCountTxt.setSelected(true);

        incomingTxt.setText(App.getLocalizedText(R.string.staff_myaccount_incoming));
        balanceTxt.setText(App.getLocalizedText(R.string.staff_myaccount_balance));
        myHistory.setText(App.getLocalizedText(R.string.transactions_history));

        return rootView;
    }

    /**
     * Returns a new list on every call. Sorting negates Date.compareTo, so the largest timestamp
     * comes first: 1467281500000 ("tour to Sun") leads, followed by 1467280500000 ("Salad"), and
     * 1467260500000 ("Sunglasses") comes last.
     */
    public static List<BalanceTransaction> getTransactions() {
        List<BalanceTransaction> result = new ArrayList<>();


        result.add(createTransaction(new Date(1467280500000L), 10, 560, "Подарок", 550, "Salad", 1));
        result.add(createTransaction(new Date(1467281500000L), 20, 540, "Оплата", 560, "tour to Sun", 1));
        result.add(createTransaction(new Date(1467271500000L), 50, 490, "Обмен", 540, "Swimming pool", 2));
        result.add(createTransaction(new Date(1467270500000L), 10, 500, "Вознаграждение", 490, "Some stuff", 1));
        result.add(createTransaction(new Date(1467260500000L), 100, 400, "Оплата", 500, "Sunglasses", 1));


        // newest first
        Collections.sort(result, new Comparator<BalanceTransaction>() {
            @Override
            public int compare(BalanceTransaction left, BalanceTransaction right) {

                return left.settingDate.compareTo(right.settingDate) * -1;
            }
        });

        return result;
    }

    /**
     * The parameter order puts balance before balanceBefore. For the first record, amount 10 takes
     * balanceBefore 550 to balance 560. appointmentValue is always 1 here, so
     * PointsTransactionFragment colors every such record green.
     */
    public static BalanceTransaction createTransaction(Date settingDate, int amount, int balance, String appointmentName, int balanceBefore, String objectName, int type) {
        BalanceTransaction result = new BalanceTransaction();
        result.settingDate = settingDate;
        result.amount = amount;
        result.balance = balance;
        result.balanceBefore = balanceBefore;
        result.appointmentName = appointmentName;
        result.appointmentValue = 1;
        result.objectName = objectName;
        result.type = type;
        return result;
    }
}
