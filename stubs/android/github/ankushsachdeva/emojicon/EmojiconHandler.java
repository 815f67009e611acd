// Stand-in for Emojicon's EmojiconHandler: the text keeps its emoji characters, which the system font draws,
// so no image spans are added.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.text.Spannable;

public final class EmojiconHandler {
    private EmojiconHandler() {
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize) {
    }
}
