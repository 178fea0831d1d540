// Stand-in for the support library's shared helper class: a float blend; also a constructor marker type.
package android.support.v4.media;

public class b_2 {
    // Blends from start by (to - from) * fraction.
    public static float b(float to, float from, float fraction, float start) {
        return start + (to - from) * fraction;
    }
}
