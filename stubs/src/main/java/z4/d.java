// Stand-in for Play in-app update's AppUpdateManagerFactory: i is the shared component.
package z4;

public final class d {
    public static e_2 i;
}
