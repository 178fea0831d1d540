// Stand-in for Play services' ListenerHolder; ListenerKey is its key: a listener and its type name.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder {
    public static final class ListenerKey<L> {
        public final L listener;
        public final String listenerType;

        public ListenerKey(L listener, String listenerType) {
            this.listener = listener;
            this.listenerType = listenerType;
        }
    }
}
