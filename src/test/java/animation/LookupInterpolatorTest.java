/*
 * Checks that LookupInterpolator, built over five stops through an empty anonymous subclass,
 * blends neighbouring stops inside zero to one and pins inputs outside that range to the end
 * stops.
 */
package animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookupInterpolatorTest {
    final LookupInterpolator interpolator = new LookupInterpolator(new float[]{0f, 0.5f, 1f, 0.2f, 1f}) {
    };

    @Test
    public void blendsTheNeighbouringStopsAndClampsOutsideZeroToOne() {
        // index 2, offset 0.4: 1 + (0.2 - 1) * 0.4
        assertEquals(0.68f, interpolator.getInterpolation(0.6f), 1e-5f);
        // An input below zero gives the first stop, 0, and an input above one gives the last stop,
        // 1.
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }
}
