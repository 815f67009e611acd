// Stand-in for Emojicon's OnEmojiconBackspaceClickedListener (ProGuard name github.ankushsachdeva.emojicon.l).
package github.ankushsachdeva.emojicon;

import android.view.View;

public interface l {
    void a(View v);
}
