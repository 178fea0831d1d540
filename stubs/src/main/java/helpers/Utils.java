// Stands in for the support library's helpers: a joined bundle key and the text view attributes.
package helpers;

import com.deliverykpg.driver.R;

public final class Utils {
    /** Text view attributes, ascending; index 14 is the emoji setting. */
    public static final int[] APPCOMPAT_TEXT_ATTRS = {
            android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.textAllCaps, android.R.attr.drawableStart, android.R.attr.drawableEnd,
            android.R.attr.fontFamily, android.R.attr.drawableTint, R.attr.emojiCompatEnabled};
    public static final int APPCOMPAT_TEXT_ATTRS_EMOJI_COMPAT_ENABLED = 14;

    public static String joinColon(String first, String second) {
        return first + ":" + second;
    }
}
