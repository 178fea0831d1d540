/*
 * Binds a three-slot layout whose slot 0, the root ConstraintLayout, becomes rootLayout and has
 * its tag cleared. Slots 1 and 2 are mapped in idToTagMap but kept in no field. dirtyFlags is set
 * to 1 before L() runs; after that, H reports and F clears it under the object's lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.deliverykpg.driver.R;

public final class SplashBindingImpl extends RootBindingBase {
  public static final SparseIntArray idToTagMap;

  static {
    idToTagMap = new SparseIntArray();
    idToTagMap.put(R.id.screen_iv, 1);
    idToTagMap.put(R.id.progress_circular, 2);
  }

  public long dirtyFlags;

  public SplashBindingImpl(final View root) {
    this(root, K(root, 3, idToTagMap));
  }

  private SplashBindingImpl(final View root, final Object[] bindings) {
    super(root, (ConstraintLayout) bindings[0]);
    dirtyFlags = -1L;
    final ConstraintLayout rootViewImpl = (ConstraintLayout)bindings[0];
    rootViewImpl.setTag(null);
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
