/*
 * Keeps the local wishlist ids in step with the backend through RxJava Completables that run on
 * the IO scheduler. Each change calls the API first and touches Room only after that call
 * completes, so a failed request leaves the stored ids unchanged. The Room calls are suspending
 * and are bridged with runBlocking inside fromAction. Collectors of itemIds see the changes
 * through the DAO's flow.
 */
package com.obvador.platform.component.wishlistv3.data.repository

import com.obvador.platform.component.wishlistv3.data.datasource.local.dao.WishlistDao
import com.obvador.platform.component.wishlistv3.data.datasource.local.model.LocalWishlistItemIds
import com.obvador.platform.component.wishlistv3.data.datasource.network.api.WishlistItemIdsApi
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.obvador.platform.user.data.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/**
 * The ids of the wishlist's items: kept in Room (table wishlistItemIds) and changed through the
 * wishlist/items calls. An item is known by its listing id, else its product id.
 */
class WishlistItemIdsRepository(
    private val appIdentifier: String,
    private val api: WishlistItemIdsApi,
    private val dao: WishlistDao,
    private val userRepository: UserRepository
) {

    fun itemIds(): Flow<List<LocalWishlistItemIds>> = dao.getWishlistItemIds(appIdentifier)

    /** Replaces the stored ids with the backend's. */
    fun refresh(): Completable = api.getWishlistItemsIds(headers())
        .flatMapCompletable { ids ->
            Completable.fromAction {
                // Deleting before inserting drops ids the backend no longer lists, so the stored
                // set then matches the response.
                runBlocking {
                    dao.deleteWishlistItemIds(appIdentifier)
                    dao.insertWishlistItemIds(ids.map { it.toLocal() })
                }
            }
        }
        .subscribeOn(Schedulers.io())

    fun add(item: NetworkWishlistItemIds): Completable = api.addToWishlistList(headers(), listOf(item))
        .andThen(Completable.fromAction { runBlocking { dao.insertWishlistItemIds(listOf(item.toLocal())) } })
        .subscribeOn(Schedulers.io())

    fun remove(item: NetworkWishlistItemIds): Completable = api.removeFromWishlistList(headers(), listOf(item))
        .andThen(Completable.fromAction { runBlocking { dao.deleteWishlistItemId(idOf(item), appIdentifier) } })
        .subscribeOn(Schedulers.io())

    /** The signed-in customer by their token, else the device's user id. */
    fun headers(): Map<String, String> {
        // headers() runs while the Completable is built, so the token used is the one present when
        // the method is called, not when the Completable is subscribed.
        val token = userRepository.accessToken()
        return if (token.isNullOrEmpty()) mapOf("Poq-User-Id" to userRepository.poqUserId())
        else mapOf("Authorization" to "Bearer $token")
    }

    private fun NetworkWishlistItemIds.toLocal() =
        LocalWishlistItemIds(idOf(this), productId, listingId, variantId, appIdentifier, customData?.toString())

    companion object {
        // The listing id wins over the product id when both are present. remove deletes by the
        // same key that the insert stored.
        fun idOf(item: NetworkWishlistItemIds): String = item.listingId ?: item.productId.orEmpty()
    }
}
