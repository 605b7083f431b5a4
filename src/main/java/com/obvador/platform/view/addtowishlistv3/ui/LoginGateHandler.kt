package com.obvador.platform.view.addtowishlistv3.ui

import android.content.Context
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.addtowishlistv3.navigator.AddToWishlistNavigator
import com.obvador.platform.view.addtowishlistv3.viewmodel.AddToWishlistViewModel

/**
 * The wishlist is for signed-in customers: a tap changes it when someone is signed in, and
 * otherwise opens the sign-in screen.
 */
class LoginGateHandler(private val userRepository: UserRepository) {
    fun handle(context: Context, navigator: AddToWishlistNavigator, viewModel: AddToWishlistViewModel) {
        if (userRepository.accessToken().isNullOrEmpty()) navigator.navigateToLogin(context)
        else viewModel.onAddToWishlistClicked()
    }
}
