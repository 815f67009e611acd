/*
 * Binds a list of User records to RecyclerView rows that show a name label and a round avatar.
 * onCreateViewHolder inflates each row into an AvatarViewHolder. onBindViewHolder fills that
 * holder from the item at the same position: it picks the label text, colors the label from the
 * user's enabled state and numeric id, and draws a default avatar from the label's first
 * alphanumeric character. setItems replaces the list wholesale, and getItemCount treats a null
 * list as empty.
 */
package com.fenlevex.fragments.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.User;
import com.fenlevex.fragments.messenger.ChatTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount returns 0 before setItems is called; setItems keeps the
     * caller's list reference, so later changes to that list show up on the next bind.
     */
    List<User> items = new ArrayList<User>();
    Context context;

    public void setItems(List<User> items) {
        this.items = items;
    }

    /**
     * Field initializers run before the constructor body, so this inflater comes from the App
     * instance, not from the context passed to the constructor.
     */
    public LayoutInflater inflater = (LayoutInflater) App.getInstance2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public AvatarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View row = inflater.inflate(R.layout.discount_avatars, viewGroup, false);
        return new AvatarViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        User profile = items.get(i);
        AvatarViewHolder vHolder = (AvatarViewHolder) viewHolder;

        String name = profile.name;
        // A blank or whitespace-only name falls back to the email, e.g. a name of "  " shows the
        // email instead.
        if("".equals(name.trim())) {
            name = profile.email;
        }
        // The literal "?" hides the label with GONE, so the row keeps only the avatar; the text is
        // cleared too because holders are reused.
        if(!"?".equals(name)) {
            vHolder.name.setText(name);
            vHolder.name.setVisibility(View.VISIBLE);
        }
        else {
            vHolder.name.setText("");
            vHolder.name.setVisibility(View.GONE);
        }
        // Enabled users get changes_orange. Disabled users get material_green_500 when numericId
        // is above zero, and darker_black when it is zero or negative.
        if(!profile.isEnabled()) {
            Log.d("mylog667","profile.amount="+profile.numericId);
            if(profile.numericId>0) {
                vHolder.name.setTextColor(context.getResources().getColor(R.color.material_green_500));
            } else {
                vHolder.name.setTextColor(context.getResources().getColor(R.color.darker_black));
            }
        } else {
            vHolder.name.setTextColor(context.getResources().getColor(R.color.changes_orange));
        }
        // The letter comes from the label text, which may be the email after the fallback above.
        // The same string also goes to colorForString for the background.
        String chatTitle = String.valueOf(ChatTimeFormatter.firstAlphanumeric(name));
        Bitmap defaultAvatar = AvatarGenerator.generate(chatTitle, AppUtils.colorForString(chatTitle), Color.WHITE, AppUtils.dpToPx(64));
        Drawable defaultAvatarDrawable = new BitmapDrawable(defaultAvatar);

        // Only a non-null, non-empty avatar string goes through the ac chain, with the generated
        // drawable passed twice. Otherwise the generated drawable is set directly.
        if(!"".equals(profile.avatar) && profile.avatar != null) {
            ac.a(context).a(profile.avatar)
                    .a(R.dimen.messenger_avatar_width_and_height, R.dimen.messenger_avatar_width_and_height)
                    .b(defaultAvatarDrawable)
                    .a(defaultAvatarDrawable)
                    .b().a(vHolder.avatar);
        } else {
            vHolder.avatar.setImageDrawable(defaultAvatarDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }
}
