/*
 * Base binding that holds one ConstraintLayout in a final field, after passing the root view to
 * ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RootBindingBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public RootBindingBase(final View _root, final ConstraintLayout rootLayout) {
    super(_root);
    this.rootLayout = rootLayout;
  }
}
