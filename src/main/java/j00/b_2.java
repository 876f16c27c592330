/*
 * Forwards static calls: b and a go to the same-named methods of c_2, and c goes to its superclass
 * d_2.
 */
package j00;

import p00.p_2;

public final class b_2 extends d_2 {
    public static i00.d_2 b(i00.d_2 delegate) {
        return c_2.b(delegate);
    }

    public static i00.d_2 a(p_2 function, Object argument, i00.d_2 delegate) {
        return c_2.a(function, argument, delegate);
    }

    public static Object c() {
        return d_2.c();
    }
}
