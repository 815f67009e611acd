/*
 * Shows the detail page of one points transaction. The page has a toolbar titled with the
 * transaction number, the date and time, a signed amount colored by direction, an avatar built
 * from the object name's initial, and a two-column table of rows. setTransaction must be called
 * before the views are set up, because setupViews and inflateContent read the transaction
 * immediately.
 */
package com.fenlevex.fragments.categories;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.common.MaterialColors;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.data.infoblock.OrderedRow;
import com.fenlevex.fragments.PageContainerFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PointsTransactionFragment extends PageContainerFragment {

    /**
     * Kept from createContentView so that addRow can inflate table rows later. Rows cannot be
     * added before it is set.
     */
    LayoutInflater inflater;
    private View rootView;
    /**
     * Assigned in setupViews before inflateContent runs, because showRows clears and then refills
     * it.
     */
    TableLayout detailLayout;
    private BalanceTransaction transaction;
    private Toolbar toolbar10;


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_history_points_detail, container, false);
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);

        rootView = view;
        toolbar10 = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        if (toolbar10 != null) {

            // The title joins the localized label, a space, the number sign and the model id. For
            // example, id 42 gives the label followed by " №42".
            String text = App.getLocalizedText(R.string.my_world_my_points_transaction) + " " + "№" + transaction.getModelId();

            toolbar10.setTitle(text);
            toolbar10.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar10.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dispatchBack();
                }
            });
        }

        String date = DateFormatter.formatDate(transaction.settingDate, "dd MMM yyyy");
        String time = DateFormatter.formatTime(transaction.settingDate);

        TextView dateView = (TextView) view.findViewById(R.id.date);
        detailLayout = (TableLayout) view.findViewById(R.id.history_detail_layout);
        dateView.setText(date + " " + time);


        TextView incomingSum = (TextView) view.findViewById(R.id.incomingSum);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView purpose = (TextView) view.findViewById(R.id.purpose);
        RoundedImageView purposeColor = (RoundedImageView) view.findViewById(R.id.purposeColor);
        RoundedImageView placeAvatar = (RoundedImageView) view.findViewById(R.id.placeAvatar);

        // Type 1 shows a green amount with a plus sign, and type 2 a red amount with a minus sign.
        // Any other type leaves incomingSum as the layout defines it.
        if (transaction.type == 1) {
            incomingSum.setText("+" + AppUtils.formatNumber(transaction.amount, true) + " " + App.getDefaultHotelName());
            incomingSum.setTextColor(getResources().getColor(R.color.material_green_500));
        }
        if (transaction.type == 2) {
            incomingSum.setText("-" + AppUtils.formatNumber(transaction.amount, true) + " " + App.getDefaultHotelName());
            incomingSum.setTextColor(getResources().getColor(R.color.material_red_500));
        }

        // Markup is stripped from the object name and whitespace trimmed before the first
        // character is taken. "Swimming pool" gives "S"; an empty name gives an empty initial.
        String objectName = Html.fromHtml(transaction.objectName).toString().trim();

        String firstLetter = "";
        if (!objectName.equals(""))
            firstLetter = objectName.substring(0, 1);

        MaterialColors.byShade("400");

        int color;
        // Values 1 to 5 select a fixed color, and any other value falls back to darkerer_orange.
        // The same color fills both the avatar background and the purpose swatch.
        switch (transaction.appointmentValue) {
            case 1:
                color = getResources().getColor(R.color.material_green_500);
                break;
            case 2:
                color = getResources().getColor(R.color.material_blue_500);
                break;
            case 3:
                color = getResources().getColor(R.color.material_pink_300);
                break;
            case 4:
                color = getResources().getColor(R.color.material_yelow_600);
                break;
            case 5:
                color = getResources().getColor(R.color.material_purple_500);
                break;
            default:
                color = getResources().getColor(R.color.darkerer_orange);
                break;
        }
        Bitmap initialsBitmap = AvatarGenerator.createAvatarBitmap(firstLetter,
                color,
                getResources().getColor(R.color.white),
                AppUtils.dpToPx(240));

        BitmapDrawable imageDrawable = new BitmapDrawable(App.getInstance2().getResources(), initialsBitmap);
        String imageUrl = transaction.imagePreview;

        // Null and empty URLs both take the first branch, which passes the initials drawable into
        // the ac chain. A non-empty URL is passed without it.
        if (imageUrl == null || "".equals(imageUrl)) {
            ac.a(getContext()).a("com").b(320, 240).c().a(imageDrawable).b(imageDrawable).a(placeAvatar);
        } else {
            ac.a(getContext()).a(imageUrl).b(320, 240).c().a(placeAvatar);
            ac.a(getContext()).a(imageUrl).a(placeAvatar);
        }

        purpose.setText(transaction.appointmentName);
        purposeColor.setImageDrawable(new ColorDrawable(color));
        title.setText(objectName);


        inflateContent();
    }


    /**
     * Builds the rows in display order and replaces whatever the table held. Only the number, the
     * two balances, the amount and the client name come from the transaction or the app; the
     * remaining rows hold fixed values.
     */
    public void inflateContent() {

        List<OrderedRow> rows = new ArrayList<>();
        rows.add(createRow(App.getLocalizedText(R.string.my_world_my_points_transaction), "№" + transaction.getModelId()));

        rows.add(createRow("Баланс до", AppUtils.formatNumber(transaction.balanceBefore, true)));


        String amount = AppUtils.formatNumber(transaction.amount, true);
        // The sign rule matches the header: type 1 gets "+", type 2 gets "-", and other types stay
        // unsigned. For example, amount 50 with type 2 becomes "-" followed by formatNumber's text
        // for 50.
        if (transaction.type == 1) {
            amount = "+" + amount;
        }

        amount = transaction.type == 2 ? "-" + amount : amount;
        rows.add(createRow("Операция", amount));
        rows.add(createRow("Баланс после", AppUtils.formatNumber(transaction.balance, true)));
        rows.add(createRow("Клиент", App.getUserName()));
        rows.add(createRow("№ счета", "№" + transaction.getModelId()));
        rows.add(createRow("C\u0443\u043c\u043c\u0430 счета", "200р"));
        rows.add(createRow("Получена скидка", "10% (200р)"));
        rows.add(createRow("Накоплено баллов", "20% (300)"));
        rows.add(createRow("Оплачено баллами", "200р"));
        rows.add(createRow("Оплачено деньгами", "4500р"));
        rows.add(createRow("Способ оплаты", "наличными"));
        showRows(rows);

    }

    /**
     * addRow shows the key in the first column and the value in the second.
     */
    public OrderedRow createRow(String key, String value) {

        return new OrderedRow(key, value);
    }

    public void showRows(List<OrderedRow> rows) {
        // Clearing first means that showing the same list again does not duplicate rows.
        detailLayout.removeAllViews();
        for (int i = 0; i < rows.size(); i++)
            addRow(rows.get(i));

    }

    public void addRow(OrderedRow rowView) {

        // Each row is inflated without a parent and then appended to detailLayout, so there is one
        // table view per OrderedRow.
        View table = inflater.inflate(R.layout.table_row_2column, null);
        TextView first_column = (TextView) table.findViewById(R.id.first_column);
        TextView second_column = (TextView) table.findViewById(R.id.second_column);
        first_column.setText(rowView.key);
        second_column.setText(rowView.value);
        detailLayout.addView(table);
    }

    /**
     * Must be called before the views are set up, because setupViews dereferences the stored
     * transaction immediately.
     */
    public void setTransaction(BalanceTransaction transaction) {
        this.transaction = transaction;
    }
}
