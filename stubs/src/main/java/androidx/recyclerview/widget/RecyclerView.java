// Stand-in for AndroidX RecyclerView: a vertical LinearLayout with one child view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and binds a view for every item at once and needs no LayoutManager, unlike AndroidX,
 * whose RecyclerView shows nothing until a LayoutManager is set and then creates views only for
 * the items in sight.
 */
public class RecyclerView extends LinearLayout {
    public Adapter adapter;
    public final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        fill();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Makes and binds a view for every item. */
    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 here, while AndroidX passes getItemViewType(position) for
            // each item.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
            adapter.onBindViewHolder(holder, i);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(int position) {
        if (position < holders.size()) adapter.onBindViewHolder(holders.get(position), position);
        else fill();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (view != null) view.fill();
        }

        public final void notifyItemChanged(int position) {
            if (view != null) view.bind(position);
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
