/*
 * Holds the name label, rounded avatar image and root view of one avatar row, looked up once when
 * the row is created so each bind does not search the view tree again.
 */
package com.fenlevex.fragments.crop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlevex.R;
import com.makeramen.roundedimageview.RoundedImageView;

class AvatarViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    RoundedImageView avatar;
    View root;

    public AvatarViewHolder(View view) {
        super(view);
        // These ids must exist in the discount_avatars layout that AvatarAdapter inflates, or the
        // fields stay null.
        name = (TextView) view.findViewById(R.id.avatar_name);
        avatar = (RoundedImageView) view.findViewById(R.id.avatar);
        root = view;
    }
}
