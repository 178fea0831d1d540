// Stand-in for the injection component builder Play in-app update uses: j is the module.
package f1;

import v.d;

public final class p_2 {
    public Object j;

    public p_2(d ignored) {
    }
}
