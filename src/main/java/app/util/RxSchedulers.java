package app.util;

public class RxSchedulers {
    /**
     * Reusable transformer that applies the same three scheduler calls to any stream.
     */
    public static <T> i.b.a.b.f_2<T, T> applySchedulers() {
        return upstream -> upstream
                .G(i.b.a.h.a.b())
                .K(i.b.a.a.b.b_2.b())
                .w(i.b.a.a.b.b_2.b());
    }
}
