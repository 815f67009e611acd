// Stand-in for Emojicon's EmojiconsPopup (ProGuard name github.ankushsachdeva.emojicon.j): a popup over the keyboard
// area with a grid of emoji and a backspace key, built in code. a() = showAtBottom, b() = isKeyBoardOpen,
// c() = setSizeForSoftKeyboard (watches the root view for the soft keyboard), d() = toggle; listener setters a(..).
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Unlike the library's EmojiconsPopup, which pages its emoji by category with a recents tab, this
 * popup shows one fixed grid built from the code points below, drawn as text by the system font.
 */
public class j extends PopupWindow {
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F610, 0x1F612, 0x1F614, 0x1F622, 0x1F62D, 0x1F621,
            0x1F631, 0x1F634, 0x1F607, 0x1F914, 0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F64F, 0x1F4AA,
            0x2764, 0x1F494, 0x1F389, 0x1F381, 0x1F382, 0x1F37E, 0x2615, 0x1F37D, 0x1F3E8, 0x1F6CF,
            0x2600, 0x1F319, 0x2B50, 0x1F525, 0x1F30A, 0x1F3D6, 0x2708, 0x1F697, 0x1F4F7, 0x2705};

    private final View rootView;
    private final Context context;
    private int keyBoardHeight;
    private boolean keyBoardOpen;
    private d_2 onEmojiconClickedListener;
    private l onEmojiconBackspaceClickedListener;
    private m onSoftKeyboardOpenCloseListener;
    private SmileDismiss smileDismiss;
    private SmileListener smileListener;

    public interface SmileDismiss {
        void onSmileDismiss();
    }

    public interface SmileListener {
        void onSmileClose(boolean isKeyboardShown);
    }

    public j(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        setContentView(createView());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (smileDismiss != null) {
                    smileDismiss.onSmileDismiss();
                }
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(dp(250));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        backspace.setGravity(Gravity.END);
        backspace.setPadding(dp(8), dp(4), dp(16), dp(4));
        // The library repeats backspace while its key is held down; here each tap calls the
        // listener once.
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.a(v);
                }
            }
        });
        layout.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(dp(44));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.length;
            }

            @Override
            public github.ankushsachdeva.emojicon.a.a_2 getItem(int position) {
                return github.ankushsachdeva.emojicon.a.a_2.a(EMOJI[position]);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                final github.ankushsachdeva.emojicon.a.a_2 emojicon = getItem(position);
                view.setText(emojicon.a());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onEmojiconClickedListener != null) {
                            onEmojiconClickedListener.a(emojicon);
                        }
                    }
                });
                return view;
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    public void a(d_2 listener) {
        this.onEmojiconClickedListener = listener;
    }

    public void a(l listener) {
        this.onEmojiconBackspaceClickedListener = listener;
    }

    public void a(m listener) {
        this.onSoftKeyboardOpenCloseListener = listener;
    }

    public void a(SmileDismiss listener) {
        this.smileDismiss = listener;
    }

    public void a(SmileListener listener) {
        this.smileListener = listener;
    }

    public void a() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public boolean b() {
        return keyBoardOpen;
    }

    public void c() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDifference = screenHeight - visible.bottom;
                if (heightDifference > dp(100)) {
                    keyBoardHeight = heightDifference;
                    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    setHeight(keyBoardHeight);
                    if (!keyBoardOpen && onSoftKeyboardOpenCloseListener != null) {
                        onSoftKeyboardOpenCloseListener.a(keyBoardHeight);
                    }
                    keyBoardOpen = true;
                } else {
                    if (keyBoardOpen && onSoftKeyboardOpenCloseListener != null) {
                        onSoftKeyboardOpenCloseListener.a();
                    }
                    keyBoardOpen = false;
                }
            }
        });
    }

    public void d() {
        if (isShowing()) {
            dismiss();
            if (smileListener != null) {
                smileListener.onSmileClose(keyBoardOpen);
            }
        } else {
            a();
        }
    }
}
