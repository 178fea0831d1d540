// Stand-in for the AndroidX data-binding runtime's ViewDataBinding: finds a layout's views by tag and id, and runs the generated rebinds.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    public final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Whether bindings are pending. */
    public abstract boolean H();

    /** Runs the pending bindings. */
    public abstract void F();

    /** Requests a rebind. */
    public void L() {
        if (H()) F();
    }

    /**
     * Slots of a layout's views: the root at 0 when tagged "layout/...", views tagged "binding_N"
     * at N, views whose id idToTagMap holds at their slot.
     */
    public static Object[] K(View root, int count, SparseIntArray idToTagMap) {
        Object[] bindings = new Object[count];
        map(root, true, bindings, idToTagMap);
        return bindings;
    }

    static void map(View view, boolean isRoot, Object[] bindings, SparseIntArray idToTagMap) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : "";
        int slot = -1;
        if (isRoot && tag.startsWith("layout/")) slot = 0;
        else if (tag.startsWith("binding_")) slot = Integer.parseInt(tag.substring(8));
        else if (idToTagMap != null && idToTagMap.indexOfKey(view.getId()) >= 0) slot = idToTagMap.get(view.getId());
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) bindings[slot] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) map(group.getChildAt(i), false, bindings, idToTagMap);
        }
    }
}
