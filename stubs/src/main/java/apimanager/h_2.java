// Stand-in for Play services' ListenerHolder; a_2 is its key: a listener and its type name.
package apimanager;

public final class h_2 {
    public static final class a_2<L> {
        public final L a;
        public final String b;

        public a_2(L listener, String listenerType) {
            a = listener;
            b = listenerType;
        }
    }
}
