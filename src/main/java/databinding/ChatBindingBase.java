/*
 * Base binding that takes the root view and eight child views: a content layout, a card, a
 * conversation list, a header title, a message input, a send button, a shimmer frame and a
 * short-name text. It keeps them in final fields for callers to use directly. ChatBindingImpl
 * supplies the views in constructor order from its bindings array, and the root goes to
 * ViewDataBinding before any field is set.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class ChatBindingBase extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final MaterialCardView circularCard;

  public final RecyclerView conversationList;

  public final TextView headerTitle;

  public final EditText messageInput;

  public final ImageButton sendButton;

  public final ShimmerFrameLayout shimmerFrame;

  public final TextView shortName;

  public ChatBindingBase(final View _root, final LinearLayout contentLayout,
      final MaterialCardView circularCard, final RecyclerView conversationList,
      final TextView headerTitle, final EditText messageInput,
      final ImageButton sendButton, final ShimmerFrameLayout shimmerFrame,
      final TextView shortName) {
    super(_root);
    this.contentLayout = contentLayout;
    this.circularCard = circularCard;
    this.conversationList = conversationList;
    this.headerTitle = headerTitle;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.shimmerFrame = shimmerFrame;
    this.shortName = shortName;
  }
}
