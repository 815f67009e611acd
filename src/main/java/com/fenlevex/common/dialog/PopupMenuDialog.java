/*
 * Shows a list of strings as a title-less popup pinned near the top right of the screen, and
 * reports taps by row position to an ItemSelectListener. populate rebuilds the content view,
 * adapter and window geometry each time the dialog starts. After a state restore the dialog is
 * dismissed first and then populated again. Set the listener before the dialog can be tapped,
 * because the click handler calls it directly.
 */
package com.fenlevex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.R;
import com.fenlevex.common.dialog2.TextListAdapter;

public class PopupMenuDialog extends Dialog {
    private final String[] items;
    private Context context;
    private boolean dismissed;
    ItemSelectListener listener;

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }
    public PopupMenuDialog(Context context, String[] items) {
        super(context);
        this.context = context;
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the popup cancels it.
        setCanceledOnTouchOutside(true);
    }

    protected void onStart() {
        super.onStart();
        populate();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        dismiss();
        populate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    private void populate() {
        setContentView(R.layout.custom_dialog);

        // Adapts the items
        TextListAdapter adapter = new TextListAdapter(context, items);

        // Changes the position and size of the dialog window
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // With TOP|RIGHT gravity, params.x and params.y count inward from the top-right corner
        // rather than from the left.
        params.gravity = Gravity.TOP | Gravity.RIGHT;

        Rect displayRectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // The width follows the shorter side of the visible frame, so it stays the same in either
        // orientation. For example, a 1080x1920 frame gives min 1080 and a width of 0.65 * 1080 =
        // 702 px.
        int min = Math.min(displayRectangle.width(), displayRectangle.height());
        int right = (int) (0.35f * min - dpToPx(8));
        // At density 2, this places the popup 16 px in from the right and 86 px down.
        params.x = (int) dpToPx(8);
        params.y = (int) dpToPx(43);
        window.setAttributes(params);
        window.setLayout((int) (0.65f * min), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Populates the view
        final ListView listView = (ListView) findViewById(R.id.dialog_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((TextListAdapter) listView.getAdapter()).notifyDataSetInvalidated();
                // position is the tapped row's index into items.
                listener.onItemSelected(PopupMenuDialog.this, position);
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        setDismissed(false);
    }

    /**
     * Multiplies a dp value by the display density, so 8 at density 3 gives 24 px.
     */
    public float dpToPx(float pixel) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pixel * scale;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }


}
