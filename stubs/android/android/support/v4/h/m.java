// Stand-in for the ProGuard name `m` of android.support.v4.util.Pair (support-v4): fields a = first, b = second.
package android.support.v4.h;

/**
 * No equals or hashCode here, so m compares by identity, unlike support-v4 Pair.
 */
public class m<F, S> {
    public final F a;
    public final S b;

    public m(F first, S second) {
        a = first;
        b = second;
    }
}
