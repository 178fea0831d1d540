/*
 * Maps an input in 0..1 onto a table of evenly spaced stops: the input picks a segment of width
 * stepSize and is blended between that segment's two end values. Inputs at or beyond either end
 * return exactly 0 or 1.
 */
package animation;

import android.support.v4.media.FloatBlend;
import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float stepSize;
    public final float[] stops;

    public LookupInterpolator(float[] stops) {
        this.stops = stops;
        this.stepSize = 1.0f / (stops.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) return 1.0f;
        if (input <= 0.0f) return 0.0f;
        // Needs at least two stops, and the min caps index at stops.length - 2 so index + 1 stays
        // in range. With 5 stops, input 0.6 gives index 2 and offset (0.6 - 0.5) / 0.25 = 0.4.
        int index = Math.min((int) (input * (stops.length - 1)), stops.length - 2);
        float offset = (input - (index * stepSize)) / stepSize;
        float a = stops[index];
        float b = stops[index + 1];
        // blends between the two neighbouring stops
        return FloatBlend.blend(b, a, offset, a);
    }
}
