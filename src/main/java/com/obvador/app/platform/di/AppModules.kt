/*
 * Lists the app's Koin modules in one fixed list, loaded together with the modules the bootstrap
 * objects queue in InitializerRegistry. The lists depend on each other: for example,
 * AirshipTagManager's get() in airshipModule is answered by the CountryConfigUseCase factory in
 * countrySwitcherModule, so leaving a module out of this list can make a definition elsewhere fail
 * when it is resolved.
 */
package com.obvador.app.platform.di

import com.obvador.platform.view.account.account.di.accountHubModule
import com.obvador.platform.view.account.di.accountScreensModule
import com.obvador.platform.view.webview.screen.di.webScreenModule
import com.obvador.platform.view.htmlcontent.di.htmlContentModule
import com.obvador.platform.view.video.di.videoModule
import com.obvador.platform.view.content.usergeneratedcontent.di.userGeneratedContentModule
import com.obvador.app.client.di.accountModule
import com.obvador.app.client.di.addressBookModule
import com.obvador.platform.view.product.detail.di.productDetailModule
import com.obvador.platform.view.reviews.di.reviewsModule
import com.obvador.platform.view.catalogue.categoriesv2.di.categoriesModule
import com.obvador.platform.view.checkout.cart.di.cartModule
import com.obvador.platform.view.checkout.webcheckout.di.webCheckoutModule
import com.obvador.platform.view.checkout.nativecheckout.di.nativeCheckoutModule
import com.obvador.platform.view.product.list.di.productListModule
import com.obvador.platform.view.catalogue.search.di.searchModule
import com.obvador.platform.view.addtowishlistv3.di.addToWishlistModule
import com.obvador.app.platform.view.store.storeModule
import com.obvador.platform.notifications.di.pushModule
import com.obvador.app.client.presentation.webview.webViewModule
import com.obvador.app.client.presentation.bigspin.bigSpinModule
import com.obvador.app.client.view.liveselling.liveSellingModule
import com.obvador.app.client.view.lookbook.lookbookModule
import com.obvador.app.client.di.modules.favoritestore.favoriteStoreModule
import com.obvador.app.client.view.store.findStoreModule
import com.obvador.app.client.view.product.bopis.bopisStoresModule
import com.obvador.platform.view.recentlyviewedv2.di.recentlyViewedModule
import com.obvador.app.platform.view.main.onboarding.onboardingModule
import com.obvador.platform.view.product.gallery.di.galleryModule
import com.obvador.platform.view.product.link.di.linkSectionModule
import com.obvador.app.client.view.recommendedproducts.di.recommendedProductsModule
import com.obvador.platform.view.urlproductcarousel.di.urlProductCarouselModule
import org.koin.core.module.Module

/**
 * The app's own Koin modules, loaded with those that the initializers queue.
 */
object AppModules {
    /**
     * Building this list reads countrySwitcherModule, which runs its also block if nothing has
     * touched that value yet and so registers the country switcher injectors. Until that happens,
     * AndroidInjectors.inject finds no factory for those activities and returns without setting
     * anything. Each call returns a new list, but the module values in it are the same objects.
     */
    fun modules(): List<Module> = listOf(
        networkModule, startModule, categoriesModule, productListModule, homeModule, launchPagesModule, searchModule, accountModule,
        productDetailModule, reviewsModule, addToWishlistModule, wishListModule, storeModule, pushModule, webViewModule, countrySwitcherModule,
        cartModule, webCheckoutModule, nativeCheckoutModule, webScreenModule, accountHubModule, addressBookModule, bigSpinModule, liveSellingModule, lookbookModule, favoriteStoreModule, findStoreModule, userGeneratedContentModule, htmlContentModule,
        videoModule, bopisStoresModule, recentlyViewedModule, pageModule, recommendedProductsModule, urlProductCarouselModule,
        onboardingModule, galleryModule, linkSectionModule, accountScreensModule,
    )
}
