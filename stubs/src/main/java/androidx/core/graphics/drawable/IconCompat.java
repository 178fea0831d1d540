// Stand-in for AndroidX Core's IconCompat: an icon of a type (TYPE_BITMAP) holding its bitmap in mObj1.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public class IconCompat {
    public static final int TYPE_BITMAP = 1;

    public final int type;
    public Bitmap mObj1;

    public IconCompat(int type) {
        this.type = type;
    }
}
