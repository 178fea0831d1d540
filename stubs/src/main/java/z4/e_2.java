// Stand-in for Play in-app update's injection component: n provides the update manager.
package z4;

public final class e_2 {
    public final j_2 n;

    public e_2(j_2 module) {
        n = module;
    }
}
