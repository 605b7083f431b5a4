package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.ui.login.LoginActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A10: a new customer signs up, signs out, and signs in again (a wrong password is refused). */
public class SignInTest extends AccountTestBase {
    @Test
    public void signUpSignOutSignIn() throws Exception {
        open(MerchantSignInActivity.createSignUpIntent(app()));
        steps("click sign_up", "wait 500");
        typeInto("First Name", "Ada");
        typeInto("Last Name", "Byron");
        typeInto("E-mail", "ada@example.com");
        typeInto("Password", "Secret123");
        steps("click SIGN UP", "wait 1500");
        assertEquals("ada@example.com", AccountHelper.getCustomerEmail());
        assertTrue(AccountHelper.getSessionTokenOptional().isPresent());

        open(LoginActivity.getLogoutIntent(app()));
        steps("wait 1000");
        assertTrue(AccountHelper.getSessionTokenOrEmpty().isEmpty());

        open(MerchantSignInActivity.createSignUpIntent(app()));
        steps("type email ada@example.com", "click sign_in");
        assertEquals(app().getString(com.hottopic.android.R.string.ui_empty_password), ShadowToast.getTextOfLatestToast());
        steps("type password wrong-one", "click sign_in", "wait 1000");
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountHelper.getSessionTokenOrEmpty().isEmpty());
        steps("type password Secret123", "click sign_in", "wait 1500");
        assertTrue(AccountHelper.getSessionTokenOptional().isPresent());
    }
}
