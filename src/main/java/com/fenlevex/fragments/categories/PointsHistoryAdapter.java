/*
 * Shows a points balance history in which index 0 is a header row. setItems and setChanges insert
 * a synthetic header transaction at the front of the caller's list and keep that list, so the list
 * is modified, not copied. Each row's view type is read from its transaction's type field: type 0
 * inflates the header layout, any other type the item layout. Type-1 rows show their amount as
 * income, other rows as expense, and tapping a non-header row pushes a PointsTransactionFragment
 * through the host listener.
 */
package com.fenlevex.fragments.categories;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.fragments.PageFragmentListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list reports zero rows before setItems runs.
     */
    List<BalanceTransaction> items = new ArrayList<BalanceTransaction>();
    public LayoutInflater inflater;
    Context context;
    PageFragmentListener host;

    public void setItems(List<BalanceTransaction> items) {

        // Первая строка служит заголовком таблицы
        items.add(0, PointsHistoryTabFragment.createTransaction(new Date(),-1,-1,"Назначение",0,"",0));
        // Kept by reference with the header now at index 0; passing the same list again adds a
        // second header.
        this.items = items;
    }

    public PointsHistoryAdapter(Context context, PageFragmentListener host){
        // The inflater comes from the application instance, not from the context passed in.
        inflater = (LayoutInflater)App.getInstance2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        RecyclerView.ViewHolder viewHolder;

        // The second argument is the view type despite its name, so type 0 selects the header
        // layout.
        if(position == 0) {
            View itemView = inflater.inflate(R.layout.fragment_my_points_history_tab_header_item, viewGroup, false);
            viewHolder = new HistoryHeaderViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.fragment_my_points_history_tab_item, viewGroup, false);
            viewHolder = new HistoryItemViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder customViewHolder, int i) {

        int type = getItemViewType(i);
        final BalanceTransaction transaction = items.get(i);

        // Header labels are set only at index 0, and the method returns before any item binding.
        if (type == 0) {
            HistoryHeaderViewHolder holder = (HistoryHeaderViewHolder)customViewHolder;

            if (i == 0) {
                holder.expanseSumHeader.setText(App.getLocalizedText(R.string.expense));
                holder.incomingSumHeader.setText(App.getLocalizedText(R.string.income));
                holder.dateHeader.setText(App.getLocalizedText(R.string.datepicker_title));
                holder.balanceSumHeader.setText(App.getLocalizedText(R.string.balance));
                holder.purposeHeader.setText(App.getLocalizedText(R.string.appointment));
            }

            return;
        }

        HistoryItemViewHolder holder = (HistoryItemViewHolder)customViewHolder;

        holder.balanceSum.setText(AppUtils.formatNumber(transaction.balance, true));
        holder.dateView.setText(DateFormatter.format(transaction.settingDate, "dd MMM yyyy"));
        holder.timeView.setText(DateFormatter.formatTime(transaction.settingDate));
        holder.purpose.setText(transaction.appointmentName);

        if(i != 0) {
            holder.timeView.setVisibility(View.VISIBLE);

            // Type 1 with a nonzero amount gets "+", type 2 with a nonzero amount gets "-",
            // anything else no sign; type 2 with amount 150 shows "-" before the formatted 150.
            String sign = type == 1 && transaction.amount != 0 ? "+" : "";
            sign = type == 2 && transaction.amount != 0 ? "-" : sign;

            String amount = sign + AppUtils.formatNumber(transaction.amount, true);

            // Type 1 fills the income column in green and colours the balance blue; every other
            // type fills the expense column in red.
            if (type == 1) {
                holder.incomingSum.setText(amount);
                holder.expanseSum.setText("");
                holder.incomingSum.setTextColor(App.getInstance2().getResources().getColor(R.color.material_green_500));
                holder.balanceSum.setTextColor(App.getInstance2().getResources().getColor(R.color.material_blue_500));
            } else {
                holder.incomingSum.setText("");
                holder.expanseSum.setText(amount);
                holder.expanseSum.setTextColor(App.getInstance2().getResources().getColor(R.color.material_red_500));
            }
        }

        // Index 1 is the newest real transaction, just below the header, and its balance is shown
        // in bold.
        if (i == 1) {
            SpannableString text = new SpannableString(AppUtils.formatNumber(transaction.balance, true));
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);

            holder.balanceSum.setText(text);
        }

        if(i != 0) {
            // Only non-header rows open the transaction detail page through the host.
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PointsTransactionFragment fragment = new PointsTransactionFragment();
                    fragment.setTransaction(transaction);
                    host.pushPage(fragment);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int i)
    {
        // Fails if setItems left items null, since each position is looked up in the list.
        return items.get(i).type;
    }

    public void setChanges(List<BalanceTransaction> items) {
        // Runs setItems, so this call also inserts the header row.
        setItems(items);
    }
}
