/*
 * Only kind 1 reacts to the click, by finishing the conversation activity. Every other kind
 * ignores it.
 */
package listener;

import android.view.View;

import com.brirazo.delivery.ui.Activity.ConversationActivity;

/** The conversation screen's header button (1): closes the screen. */
public final class ConversationClickListener implements View.OnClickListener {
    public final ConversationActivity activity;
    public final int kind;

    public ConversationClickListener(ConversationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) activity.finish();
    }
}
