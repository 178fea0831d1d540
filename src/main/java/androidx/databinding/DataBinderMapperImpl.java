// The app's data-binding glue: registers com.brirazo.delivery.DataBinderMapperImpl and the mappers it depends on with DataBindingUtil.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each lookup from the registered mappers, in list order, and returns the first non-null
 * binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled by the constructor: the app's mapper first, then its dependencies depth-first. When
     * two mappers know the same layout id, the one earlier in the list wins.
     */
    public final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(new com.brirazo.delivery.DataBinderMapperImpl());
    }

    private void add(DataBinderMapper mapper) {
        mappers.add(mapper);
        // A dependency reached by two paths is listed once per path. Lookups still stop at its
        // first entry.
        for (DataBinderMapper dependency : mapper.collectDependencies()) add(dependency);
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) return binding;
        }
        // Null means no registered mapper knows this layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(views, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }
}
