// Stand-in for Emojicon's Emojicon (ProGuard name github.ankushsachdeva.emojicon.a.a_2): a() = getEmoji.
package github.ankushsachdeva.emojicon.a;

public class a_2 {
    private final String emoji;

    public a_2(String emoji) {
        this.emoji = emoji;
    }

    public static a_2 a(int codePoint) {
        return new a_2(new String(Character.toChars(codePoint)));
    }

    public String a() {
        return emoji;
    }
}
