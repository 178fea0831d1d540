/*
 * The constructor gets a 9-slot bindings array from K using idToTagMap. Slots 8, 3, 6, 7 and 4
 * become the base class's list, close button, empty text, shimmer frame and title. Slots 0 and 1
 * have their tags cleared, and the binding is stored on the root under R.id.dataBinding.
 * dirtyFlags is set to 1 before L() runs.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.deliverykpg.driver.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ListBindingImpl extends ListBindingBase {
  public static final SparseIntArray idToTagMap;

  static {
    idToTagMap = new SparseIntArray();
    idToTagMap.put(R.id.header_toolbar, 2);
    idToTagMap.put(R.id.close_button, 3);
    idToTagMap.put(R.id.header_title, 4);
    idToTagMap.put(R.id.settingButton, 5);
    idToTagMap.put(R.id.empty_conversations, 6);
    idToTagMap.put(R.id.shimmer_frame, 7);
    idToTagMap.put(R.id.chatlist, 8);
  }

  public long dirtyFlags;

  public ListBindingImpl(final View root) {
    this(root, K(root, 9, idToTagMap));
  }

  private ListBindingImpl(final View root, final Object[] bindings) {
    super(root, (RecyclerView) bindings[8], (ImageView) bindings[3], (TextView) bindings[6], (ShimmerFrameLayout) bindings[7], (TextView) bindings[4]);
    dirtyFlags = -1L;
    final RelativeLayout rootViewImpl = (RelativeLayout)bindings[0];
    rootViewImpl.setTag(null);
    LinearLayout contentLayout = (LinearLayout)bindings[1];
    contentLayout.setTag(null);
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
