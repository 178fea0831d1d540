// Stand-in for the builder's marker argument (always null).
package v;

public final class d {
}
