/*
 * Gathers static entry points that each forward their arguments unchanged to one static method of
 * another class in this package and return that result, adding no logic of their own. Most return
 * e_2, and the methods returning Object take an i00.d_2 argument last. Several targets are shared:
 * h_2 backs c, o and q; o_2 backs m, n, r and s; m_2 backs d and e; l_2 backs k, t and v; n_2
 * backs g and h.
 */
package l30;

public final class g_2 {
    /**
     * a and b both go to q_2 and differ only in types: a maps t_2 to y_2, b maps u_2 to c0_2.
     */
    public static final <T> y_2<T> a(t_2<T> source) {
        return q_2.a(source);
    }

    public static final <T> c0_2<T> b(u_2<T> source) {
        return q_2.b(source);
    }

    /**
     * c and o both hand a block to h_2, but c's block takes a k30.q_2 first and goes to h_2.a,
     * while o's takes an f_2 and goes to h_2.b.
     */
    public static final <T> e_2<T> c(p00.p_2<? super k30.q_2<? super T>, ? super i00.d_2<? super e00.u_2>, ? extends Object> block) {
        return h_2.a(block);
    }

    /**
     * d and t accept an action of the same shape, yet d forwards to m_2.a and t to l_2.d, so
     * swapping one for the other changes which code runs.
     */
    public static final <T> e_2<T> d(e_2<? extends T> source,
            p00.q_2<? super f_2<? super T>, ? super Throwable, ? super i00.d_2<? super e00.u_2>, ? extends Object> action) {
        return m_2.a(source, action);
    }

    public static final <T> Object e(e_2<? extends T> source, f_2<? super T> collector, i00.d_2<? super Throwable> continuation) {
        return m_2.b(source, collector, continuation);
    }

    public static final <T> e_2<T> f(e_2<? extends T> source) {
        return k_2.a(source);
    }

    public static final <T> e_2<T> g(e_2<? extends T> source, int count) {
        return n_2.a(source, count);
    }

    public static final <T> e_2<T> h(e_2<? extends T> source,
            p00.p_2<? super T, ? super i00.d_2<? super Boolean>, ? extends Object> predicate) {
        return n_2.b(source, predicate);
    }

    /**
     * i and j put the collector first, the reverse of e, and differ in taking a k30.s_2 versus an
     * e_2 source.
     */
    public static final <T> Object i(f_2<? super T> collector, k30.s_2<? extends T> source, i00.d_2<? super e00.u_2> continuation) {
        return i_2.b(collector, source, continuation);
    }

    public static final <T> Object j(f_2<? super T> collector, e_2<? extends T> source, i00.d_2<? super e00.u_2> continuation) {
        return j_2.a(collector, source, continuation);
    }

    public static final void k(f_2<?> collector) {
        l_2.b(collector);
    }

    public static final <T> Object l(e_2<? extends T> source, i00.d_2<? super T> continuation) {
        return p_2.a(source, continuation);
    }

    public static final <T, R> e_2<R> m(e_2<? extends T> source,
            p00.p_2<? super T, ? super i00.d_2<? super e_2<? extends R>>, ? extends Object> transform) {
        return o_2.a(source, transform);
    }

    public static final <T> e_2<T> n(e_2<? extends e_2<? extends T>> source) {
        return o_2.b(source);
    }

    public static final <T> e_2<T> o(p00.p_2<? super f_2<? super T>, ? super i00.d_2<? super e00.u_2>, ? extends Object> block) {
        return h_2.b(block);
    }

    /**
     * The only two-source method: both sources go with the transform to s_2.b in this order.
     */
    public static final <T1, T2, R> e_2<R> p(e_2<? extends T1> first, e_2<? extends T2> second,
            p00.q_2<? super T1, ? super T2, ? super i00.d_2<? super R>, ? extends Object> transform) {
        return s_2.b(first, second, transform);
    }

    /**
     * The value is passed to h_2.c without any null check here.
     */
    public static final <T> e_2<T> q(T value) {
        return h_2.c(value);
    }

    public static final <T> e_2<T> r(Iterable<? extends e_2<? extends T>> iterable) {
        return o_2.c(iterable);
    }

    /**
     * The varargs array goes to o_2.d as is, so a call with no arguments passes a zero-length
     * array.
     */
    public static final <T> e_2<T> s(e_2<? extends T>... sources) {
        return o_2.d(sources);
    }

    public static final <T> e_2<T> t(e_2<? extends T> source,
            p00.q_2<? super f_2<? super T>, ? super Throwable, ? super i00.d_2<? super e00.u_2>, ? extends Object> action) {
        return l_2.d(source, action);
    }

    public static final <T> e_2<T> u(e_2<? extends T> source,
            p00.p_2<? super T, ? super i00.d_2<? super e00.u_2>, ? extends Object> action) {
        return r_2.a(source, action);
    }

    public static final <T> e_2<T> v(e_2<? extends T> source,
            p00.p_2<? super f_2<? super T>, ? super i00.d_2<? super e00.u_2>, ? extends Object> action) {
        return l_2.e(source, action);
    }
}
