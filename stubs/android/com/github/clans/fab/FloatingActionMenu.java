// Stand-in for Clans' FloatingActionMenu: a vertical group of FloatingActionButtons under a menu button; the buttons
// show only while the menu is open. c(animate) = toggle, close(animate), setClosedOnTouchOutside.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final ImageButton menuButton;
    private boolean opened;
    private boolean closedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuButton = new ImageButton(context);
        // A fixed platform plus icon; a menu icon given in the layout is not read here, unlike
        // Clans' menu.
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                c(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showItems();
    }

    private void showItems() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The animate flag is ignored: items appear and disappear at once, where Clans' menu animates
     * them when it is true.
     */
    public void open(boolean animate) {
        opened = true;
        showItems();
    }

    public void close(boolean animate) {
        opened = false;
        showItems();
    }

    public void c(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void setClosedOnTouchOutside(boolean close) {
        this.closedOnTouchOutside = close;
        setClickable(close);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closedOnTouchOutside && opened && event.getAction() == MotionEvent.ACTION_UP) {
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
