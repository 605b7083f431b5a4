package androidx.databinding;

/**
 * The app's merged data-binding mapper (the shape the data-binding compiler generates): every module's mapper,
 * found by name, so a module whose classes are not built yet is skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.obvador.addtobag.DataBinderMapperImpl");
    addMapper("com.obvador.app.client.DataBinderMapperImpl");
    addMapper("com.obvador.app.platform.DataBinderMapperImpl");
    addMapper("com.obvador.app.platform.domain.account.DataBinderMapperImpl");
    addMapper("com.obvador.app.platform.shared.presentation.DataBinderMapperImpl");
    addMapper("com.obvador.cart.DataBinderMapperImpl");
    addMapper("com.obvador.cartbadge.DataBinderMapperImpl");
    addMapper("com.obvador.core.presentation.DataBinderMapperImpl");
    addMapper("com.obvador.platform.component.dynamiccontent.DataBinderMapperImpl");
    addMapper("com.obvador.platform.component.dynamiccontent.ecommerce.DataBinderMapperImpl");
    addMapper("com.obvador.platform.content.dynamiccontent.DataBinderMapperImpl");
    addMapper("com.obvador.platform.core.dagger.DataBinderMapperImpl");
    addMapper("com.obvador.platform.datadome.DataBinderMapperImpl");
    addMapper("com.obvador.platform.favouriteview.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.account.account.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.account.inputform.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.account.login.DataBinderMapperImpl");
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
    addMapper("com.obvador.platform.view.reviews.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.sort.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.urlproductcarousel.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.video.DataBinderMapperImpl");
    addMapper("com.obvador.platform.view.webview.DataBinderMapperImpl");
    addMapper("com.obvador.price.DataBinderMapperImpl");
    addMapper("com.obvador.search.DataBinderMapperImpl");
    addMapper("com.obvador.sizeselector.DataBinderMapperImpl");
    addMapper("com.obvador.webcheckout.DataBinderMapperImpl");
    addMapper("com.obvador.wishlist.DataBinderMapperImpl");
  }
}
