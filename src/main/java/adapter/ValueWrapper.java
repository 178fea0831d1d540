/*
 * Holds one object as a BaseSource; CallAdapter nests these around a call.
 */
package adapter;

import source.BaseSource;

public final class ValueWrapper extends BaseSource {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
