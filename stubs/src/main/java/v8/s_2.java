// Stand-in for Play services' continuation that turns a finished task into a result-less one.
package v8;

import i5.j_2;

public final class s_2 {
    public static final s_2 u = new s_2();

    public final Void a(j_2<?> task) {
        return null;
    }
}
