package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.hottopic.android.R;
import com.obvador.app.platform.databinding.ActivityBottomNavigationBinding;

/**
 * The app's root binder mapper, as the data binding compiler generates it: it merges the
 * modules' mappers, each loaded by name once it is part of the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    interface Creator {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /** Bindings whose module mapper is not built yet, by layout. */
    private final SparseArray<Creator> layouts = new SparseArray<>();

    DataBinderMapperImpl() {
        layouts.put(R.layout.activity_bottom_navigation, ActivityBottomNavigationBinding::new);
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.obvador.addtobag.DataBinderMapperImpl");
        addMapper("com.obvador.app.client.DataBinderMapperImpl");
        addMapper("com.obvador.app.platform.DataBinderMapperImpl");
        addMapper("com.obvador.app.platform.domain.account.DataBinderMapperImpl");
        addMapper("com.obvador.app.platform.shared.presentation.DataBinderMapperImpl");
        addMapper("com.obvador.cart.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.addtowishlistv3.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.bopis.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.catalogue.categoriesv2.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.checkout.nativecheckout.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.content.launchpages.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.content.links.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.content.usergeneratedcontent.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.formselection.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.instorecommon.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.product.detail.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.product.list.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.productdetailcarousel.DataBinderMapperImpl");
        addMapper("com.obvador.platform.view.recentlyviewedv2.DataBinderMapperImpl");
        addMapper("com.obvador.price.DataBinderMapperImpl");
        addMapper("com.obvador.search.DataBinderMapperImpl");
        addMapper("com.obvador.sizeselector.DataBinderMapperImpl");
        addMapper("com.obvador.webcheckout.DataBinderMapperImpl");
        addMapper("com.obvador.wishlist.DataBinderMapperImpl");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Creator creator = layouts.get(layoutId);
        return creator != null ? creator.create(component, view) : super.getDataBinder(component, view, layoutId);
    }
}
