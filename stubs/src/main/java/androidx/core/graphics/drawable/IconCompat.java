// Stand-in for AndroidX Core's IconCompat: an icon of a type (1 = bitmap) holding its bitmap in b.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public class IconCompat {
    public final int type;
    public Bitmap b;

    public IconCompat(int type) {
        this.type = type;
    }
}
