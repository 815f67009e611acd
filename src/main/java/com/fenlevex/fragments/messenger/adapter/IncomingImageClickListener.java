/*
 * Opens the gallery screen for the full-size image of one message when its attachment is tapped.
 * onClick builds an Intent that carries the image URL both as "id" and as a one-element "list",
 * then starts GalleryActivity from MainActivity.instance. On API 21 and later it adds a transition
 * option; on older versions it does a plain start.
 */
package com.fenlevex.fragments.messenger.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.fenlevex.GalleryActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.entity.Message2;

import java.util.ArrayList;

class IncomingImageClickListener implements View.OnClickListener
{
    final MessageAdapter adapter;
    final Message2 message;
    final MessageHolder holder;

    IncomingImageClickListener(MessageAdapter adapter, Message2 message, MessageHolder holder)
    {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        Intent detailIntent = new Intent(MainActivity.instance, GalleryActivity.class);
        detailIntent.putExtra("id", message.getFullImageUrl());
        ArrayList<String> imagesList = new ArrayList<>();
        imagesList.add(message.getFullImageUrl());

        detailIntent.putExtra("list", imagesList);
        // On API 21 and above the holder is cast to IncomingHolder to take its attachmentImage,
        // which is paired with the transition_gallery_image string. Any other MessageHolder
        // subclass passed in would make this cast throw ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            android.support.v4.app.o options =
                    android.support.v4.app.o.a(
                            MainActivity.instance,
                            new android.support.v4.h.m<View, String>(
                                    ((IncomingHolder) holder).attachmentImage,
                                    MainActivity.instance.getString(R.string.transition_gallery_image)));
            android.support.v4.app.a_2.a(MainActivity.instance, detailIntent, options.a());
        }
        else
        {
            MainActivity.instance.startActivity(detailIntent);
        }
    }
}
