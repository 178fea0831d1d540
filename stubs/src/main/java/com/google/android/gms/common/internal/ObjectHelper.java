// Stand-in for Play services' Objects helper: its ToStringHelper.
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

public final class ObjectHelper {
    // Gives "SimpleName{name=value, ...}".
    public static final class ToStringHelper {
        public final Object instance;
        public final List<String> fields = new ArrayList<>();

        public ToStringHelper(Object instance) {
            this.instance = instance;
        }

        public final ToStringHelper add(String name, Object value) {
            fields.add(name + "=" + value);
            return this;
        }

        @Override
        public final String toString() {
            return instance.getClass().getSimpleName() + "{" + String.join(", ", fields) + "}";
        }
    }
}
