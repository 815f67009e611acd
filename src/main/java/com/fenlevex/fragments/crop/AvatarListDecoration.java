package com.fenlevex.fragments.crop;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dh;
import android.support.v7.widget.dw;

class OClosure2 extends dh
{
    final LevelAvatarsFragment owner;

    OClosure2(LevelAvatarsFragment levelavatarsfragment)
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
