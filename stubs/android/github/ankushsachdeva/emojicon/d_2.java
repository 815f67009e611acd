// Stand-in for Emojicon's OnEmojiconClickedListener (ProGuard name github.ankushsachdeva.emojicon.d_2).
package github.ankushsachdeva.emojicon;

public interface d_2 {
    void a(github.ankushsachdeva.emojicon.a.a_2 emojicon);
}
