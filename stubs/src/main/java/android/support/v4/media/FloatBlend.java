// Stand-in for the support library's shared helper class: a float blend.
package android.support.v4.media;

public class FloatBlend {
    // Blends from start by (to - from) * fraction.
    public static float blend(float to, float from, float fraction, float start) {
        return start + (to - from) * fraction;
    }
}
