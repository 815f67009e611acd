/*
 * Adapter over a list of UserSummary entries: setLikers replaces its contents with a copy and
 * rebinds, and getView fills a recycled row with each user's avatar and full name.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.UserSummary;

import java.util.ArrayList;
import java.util.List;

public class LikersAdapter extends BaseAdapter {

    /**
     * Owned list, empty at first; setLikers refills it instead of keeping the caller's list, so
     * later changes to that list do not show here.
     */
    List<UserSummary> likers = new ArrayList<>();
    Context context;

    public LikersAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first keeps entries from an earlier call from piling up; a null argument throws in
     * addAll.
     */
    public void setLikers(List<UserSummary> likers) {
        this.likers.clear();
        this.likers.addAll(likers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return likers.size();
    }

    @Override
    public Object getItem(int position) {
        return getLiker(position);
    }

    public UserSummary getLiker(int position) {
        return likers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserSummary liker = getLiker(position);
        LikerViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_who_like_dialog_row, null);
            holder = new LikerViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);

            convertView.setTag(holder);
        } else {
            holder = (LikerViewHolder) convertView.getTag();
        }

        // The avatar is loaded from its URL only when that URL is non-null and non-empty;
        // otherwise the default image is set directly, so a recycled row gets a fresh image either
        // way.
        if (liker.getUserAvatar() != null && (!"".equals(liker.getUserAvatar()))) {
            ac.a(context).a(liker.getUserAvatar()).b(R.drawable.default_user).a(R.drawable.default_user).a(holder.avatar);
        } else {
            ac.a(context).a(R.drawable.default_user).a(holder.avatar);
        }

        // Missing name parts become empty strings, for example first name "X" with no last name
        // gives "X " with a trailing space.
        String userName = AppUtils.isEmptyOrNull(liker.getUserName()) ? "" : liker.getUserName();
        String userLastName = AppUtils.isEmptyOrNull(liker.getUserLastName()) ? "" : liker.getUserLastName();

        holder.nameView.setText(userName + " " + userLastName);

        return convertView;
    }
}
