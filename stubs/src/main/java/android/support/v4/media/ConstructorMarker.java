// Stands in for the Kotlin runtime's constructor marker: it only picks a constructor overload.
package android.support.v4.media;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
