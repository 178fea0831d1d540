/*
 * The constructor gets a 13-slot bindings array from K using idToTagMap. It casts slots 3, 4, 9,
 * 6, 11, 12, 8 and 5 to the view types ChatBindingBase expects, clears the tags on slots 0 and 1,
 * and stores itself on the root view under R.id.dataBinding. dirtyFlags, guarded by this object's
 * lock, is set to 1 before L() runs; H reports whether any flag is set and F clears them all.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.deliverykpg.driver.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public final class ChatBindingImpl extends ChatBindingBase {
  public static final SparseIntArray idToTagMap;

  static {
    // Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed, and slots
    // 2, 7 and 10 are filled but not passed to the base class.
    idToTagMap = new SparseIntArray();
    idToTagMap.put(R.id.header_toolbar, 2);
    idToTagMap.put(R.id.backButton, 3);
    idToTagMap.put(R.id.circular_nameView, 4);
    idToTagMap.put(R.id.short_name, 5);
    idToTagMap.put(R.id.header_title, 6);
    idToTagMap.put(R.id.settingButton, 7);
    idToTagMap.put(R.id.shimmer_frame, 8);
    idToTagMap.put(R.id.conversation_list, 9);
    idToTagMap.put(R.id.text_input_layout, 10);
    idToTagMap.put(R.id.messageInput, 11);
    idToTagMap.put(R.id.sendButton, 12);
  }

  public long dirtyFlags;

  public ChatBindingImpl(final View root) {
    this(root, K(root, 13, idToTagMap));
  }

  private ChatBindingImpl(final View root, final Object[] bindings) {
    super(root, (LinearLayout) bindings[3], (MaterialCardView) bindings[4], (RecyclerView) bindings[9], (TextView) bindings[6], (EditText) bindings[11], (ImageButton) bindings[12], (ShimmerFrameLayout) bindings[8], (TextView) bindings[5]);
    dirtyFlags = -1L;
    final RelativeLayout rootViewImpl = (RelativeLayout)bindings[0];
    rootViewImpl.setTag(null);
    LinearLayout innerLayout = (LinearLayout)bindings[1];
    innerLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    L();
  }

  @Override
  public boolean H() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void F() {
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }
}
