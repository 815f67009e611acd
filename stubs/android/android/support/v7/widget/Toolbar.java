// Stand-in for android.support.v7.widget.Toolbar (appcompat-v7): the framework android.widget.Toolbar does the work
// (title, navigation icon and click, menu inflation and item clicks). a(int) = inflateMenu, h() = collapseActionView.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class Toolbar extends android.widget.Toolbar {

    public interface OnMenuItemClickListener extends android.widget.Toolbar.OnMenuItemClickListener {
        @Override
        boolean onMenuItemClick(MenuItem item);
    }

    // The framework toolbar's title/subtitle/logo views, mirrored here in appcompat's field order because project
    // code looks them up by reflection on this class (the last TextView field, the ImageView field).
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private ImageView mLogoView;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void syncChildViews() {
        mTitleTextView = frameworkField("mTitleTextView", TextView.class);
        mSubtitleTextView = frameworkField("mSubtitleTextView", TextView.class);
        mLogoView = frameworkField("mLogoView", ImageView.class);
    }

    /**
     * Any failure, including a framework build without that field, gives null, so the mirrored
     * field stays null where appcompat would hold the view.
     */
    private <T> T frameworkField(String name, Class<T> type) {
        try {
            Field f = android.widget.Toolbar.class.getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(this));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        syncChildViews();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        syncChildViews();
    }

    @Override
    public void setLogo(Drawable drawable) {
        super.setLogo(drawable);
        syncChildViews();
    }

    public void a(int resId) {
        inflateMenu(resId);
    }

    public void h() {
        collapseActionView();
    }

    public void setOnMenuItemClickListener(final ff listener) {
        setOnMenuItemClickListener(listener == null ? null : new android.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.a(item);
            }
        });
    }
}
