// Stands in for the emoji2 input connection: it hands every call on to the wrapped connection.
package emoji;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public EmojiInputConnection(EditText editText, InputConnection connection, EditorInfo editorInfo) {
        super(connection, false);
    }
}
