/*
 * Extends dh with a back-reference to the LevelAvatarsFragment that creates it; its override of
 * a(Canvas, RecyclerView, dw) passes the same three arguments to the superclass unchanged.
 */
package com.fenlevex.fragments.crop;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dh;
import android.support.v7.widget.dw;

class AvatarListDecoration extends dh
{
    final LevelAvatarsFragment owner;

    AvatarListDecoration(LevelAvatarsFragment levelavatarsfragment)
    {
        super();
        owner = levelavatarsfragment;
    }

    @Override
    public void a(Canvas canvas, RecyclerView recyclerview, dw state)
    {
        super.a(canvas, recyclerview, state);
    }
}
