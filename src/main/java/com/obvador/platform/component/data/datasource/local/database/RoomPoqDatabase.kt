package com.obvador.platform.component.data.datasource.local.database

import androidx.room.RoomDatabase
import com.obvador.platform.component.dynamiccontent.content.data.datasource.local.dao.DynamicContentDao
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.search.history.data.datasource.local.dao.SearchHistoryDao
import com.obvador.platform.component.stores.stores.data.datasource.local.dao.StoresDao
import com.obvador.platform.component.stories.data.datasource.local.dao.StoriesDao
import com.obvador.platform.user.data.datasource.local.dao.UserDao
import com.obvador.platform.component.wishlistv3.data.datasource.local.dao.WishlistDao

/**
 * Room POQ database.
 */
abstract class RoomPoqDatabase : RoomDatabase() {

    /**
     * @return [ProductDetailDao] instance.
     */
    abstract fun getProductDetailDao(): ProductDetailDao

    /**
     * @return [UserDao] instance.
     */
    abstract fun getUserDao(): UserDao

    /**
     * @return [WishlistDao] instance.
     */
    abstract fun getWishlistDao(): WishlistDao

    /**
     * @return [StoriesDao] instance.
     */
    abstract fun getStoriesDao(): StoriesDao

    /**
     * @return [StoresDao] instance.
     */
    abstract fun getStoresDao(): StoresDao

    /**
     * @return [SearchHistoryDao] instance.
     */
    abstract fun getSearchHistoryDao(): SearchHistoryDao

    /**
     * @return [DynamicContentDao] instance.
     */
    abstract fun getDynamicContentDao(): DynamicContentDao
}
