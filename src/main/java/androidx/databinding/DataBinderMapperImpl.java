package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.hottopic.android.R;
import com.obvador.app.client.databinding.HotTopicActivityForgotPasswordBinding;
import com.obvador.app.client.databinding.HotTopicActivityLoginBinding;

/**
 * The app's merged mapper that DataBindingUtil loads by this name: the module mappers (each package's
 * DataBinderMapperImpl, added by name so that one not built yet is skipped), and the bindings whose module
 * mapper is not built yet, by layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    interface Creator {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final String[] MODULES = {
            "com.obvador.app.client", "com.obvador.app.platform",
    };

    private final SparseArray<Creator> layouts = new SparseArray<>();

    DataBinderMapperImpl() {
        layouts.put(R.layout.hot_topic_activity_login, HotTopicActivityLoginBinding::new);
        layouts.put(R.layout.hot_topic_activity_forgot_password, HotTopicActivityForgotPasswordBinding::new);
        for (String module : MODULES) addMapper(module);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Creator creator = layouts.get(layoutId);
        return creator != null ? creator.create(component, view) : super.getDataBinder(component, view, layoutId);
    }
}
