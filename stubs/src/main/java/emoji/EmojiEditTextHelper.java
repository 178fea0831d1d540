// Stands in for the emoji2 edit-text helper: the edit text and its emoji text watcher.
package emoji;

import android.widget.EditText;

public final class EmojiEditTextHelper {
    public final HelperInternal helperInternal;

    public EmojiEditTextHelper(EditText editText) {
        helperInternal = new HelperInternal(editText);
    }

    public static final class HelperInternal {
        public final EditText editText;
        public final EmojiTextWatcher textWatcher;

        HelperInternal(EditText editText) {
            this.editText = editText;
            textWatcher = new EmojiTextWatcher(editText);
        }
    }
}
