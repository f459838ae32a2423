// Stand-in for the androidx.databinding runtime (not served here). Binds layouts through the app's
// generated mapper, <package>.LayoutDataBinderMapper, and the mappers it depends on.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    private static List<DataBinderMapper> sMappers;

    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (sMappers == null) {
            try {
                DataBinderMapper app = (DataBinderMapper) Class.forName(
                        context.getPackageName() + ".LayoutDataBinderMapper").getDeclaredConstructor().newInstance();
                List<DataBinderMapper> list = new ArrayList<>();
                list.add(app);
                list.addAll(app.collectDependencies());
                sMappers = list;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binder mapper for " + context.getPackageName(), e);
            }
        }
        return sMappers;
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                @SuppressWarnings("unchecked") T result = (T) binding;
                return result;
            }
        }
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            @SuppressWarnings("unchecked") T result = (T) existing;
            return result;
        }
        Object tag = root.getTag();
        int layoutId = 0;
        if (tag instanceof String) {
            for (DataBinderMapper mapper : mappers(root.getContext())) {
                layoutId = mapper.getLayoutId((String) tag);
                if (layoutId != 0) {
                    break;
                }
            }
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(root, layoutId);
    }
}
