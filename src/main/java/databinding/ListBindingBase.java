/*
 * Base binding that keeps a list, a close button, an empty-state text, a shimmer frame and a title
 * text in final fields. ListBindingImpl passes them in, after the root view goes to
 * ViewDataBinding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ListBindingBase extends ViewDataBinding {
  public final RecyclerView chatList;

  public final ImageView closeButton;

  public final TextView emptyView;

  public final ShimmerFrameLayout shimmerFrame;

  public final TextView titleText;

  public ListBindingBase(final View _root, final RecyclerView chatList,
      final ImageView closeButton, final TextView emptyView,
      final ShimmerFrameLayout shimmerFrame, final TextView titleText) {
    super(_root);
    this.chatList = chatList;
    this.closeButton = closeButton;
    this.emptyView = emptyView;
    this.shimmerFrame = shimmerFrame;
    this.titleText = titleText;
  }
}
