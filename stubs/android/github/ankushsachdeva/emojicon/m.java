// Stand-in for Emojicon's OnSoftKeyboardOpenCloseListener (ProGuard name github.ankushsachdeva.emojicon.m):
// a(height) = onKeyboardOpen, a() = onKeyboardClose.
package github.ankushsachdeva.emojicon;

public interface m {
    void a(int keyBoardHeight);

    void a();
}
