// Stands in for the emoji2 text watcher: whether it is on, its pending init callback, and the text
// processed when it is turned on.
package emoji;

import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public InitCallbackImpl initCallback;

    EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void processTextOnEnablingEvent(EditText editText, int loadState) {
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(editText.getText());
        }
    }

    public static final class InitCallbackImpl {
    }
}
