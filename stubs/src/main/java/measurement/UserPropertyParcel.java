// Stands in for the analytics engine's user property parcel: a property's name and value.
package measurement;

public final class UserPropertyParcel {
    public final String name;
    private final Object value;

    public UserPropertyParcel(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
