/*
 * Sets the chat toolbar's logo from the result passed in, then sizes the toolbar's image view to
 * 36 dp square. Each of the three av callbacks does the same. a(Bitmap, ag) wraps the bitmap in a
 * BitmapDrawable first, while a(Drawable) and b(Drawable) use the drawable they receive.
 */
package com.fenlevex.fragments.messenger;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.g.a.ag;
import com.g.a.av;
import com.fenlevex.common.AppUtils;

class ToolbarLogoTarget
        implements av
{

    final PageMessagesFragment owner;

    ToolbarLogoTarget(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public void a(Bitmap bitmap, ag from)
    {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        owner.chatToolbar.setLogo(drawable);
        ImageView view = owner.findToolbarImageView();
        // findToolbarImageView may return null; in that case only the logo is set and no size is
        // applied.
        if(view != null)
        {
            view.getLayoutParams().height = AppUtils.dpToPx(36);
            view.getLayoutParams().width = AppUtils.dpToPx(36);
        }
    }

    public void a(Drawable drawable)
    {
        owner.chatToolbar.setLogo(drawable);
        ImageView view = owner.findToolbarImageView();
        if(view != null)
        {
            view.getLayoutParams().height = AppUtils.dpToPx(36);
            view.getLayoutParams().width = AppUtils.dpToPx(36);
        }
    }

    public void b(Drawable drawable)
    {
        owner.chatToolbar.setLogo(drawable);
        ImageView view = owner.findToolbarImageView();
        if(view != null)
        {
            view.getLayoutParams().height = AppUtils.dpToPx(36);
            view.getLayoutParams().width = AppUtils.dpToPx(36);
        }
    }
}
