package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertTrue;

import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import org.junit.Test;

public class SignInTest extends AccountTestBase {
    @Test
    public void signUpThenSignOutAndIn() throws Exception {
        open(MerchantSignInActivity.createSignUpIntent(app));
        steps("type email a@b.com", "type password secret1", "click sign_in", "wait 1500");
    }
}
