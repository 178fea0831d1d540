// Stand-in for the platform random base that a Random source plugs into.
package randombase;

import java.util.Random;

public abstract class AbstractRandomProvider {
    public abstract Random getRandom();
}
