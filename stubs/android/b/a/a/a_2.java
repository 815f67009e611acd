// Stand-in for ShortcutBadger's ShortcutBadgeException (ProGuard name b.a.a.a_2).
package b.a.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
