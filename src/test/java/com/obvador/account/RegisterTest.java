package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository;
import com.obvador.app.client.presentation.login.HotTopicLoginActivity;
import com.obvador.app.client.presentation.register.HotTopicRegisterAccountActivity;
import com.obvador.platform.user.domain.interactor.GetUserInteractor;
import com.obvador.platform.user.domain.model.User;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** A new user registers in both steps (an address without ZIP is refused), signs out and in again. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registerInTwoStepsThenSignOutAndIn() throws Exception {
        Drive d = open(HotTopicRegisterAccountActivity.IntentFactory.createIntent(app));
        Activity register = d.top();
        d.step("type first_name Cara");
        d.step("type last_name Diaz");
        d.step("type email cara@example.com");
        d.step("type activity_register_phone 5551234567");
        d.step("click continue_button");
        d.step("wait 1500");
        d.step("type password secret123");
        d.step("type address1 1 Main St");
        d.step("type city Springfield");
        d.step("type state IL");
        d.step("click create_account_button");
        d.step("wait 1500");
        assertTrue(dialogShows("Enter a postal code") && !register.isFinishing());
        d.step("back");
        d.step("type post_code 62701");
        d.step("click create_account_button");
        d.step("wait 2000");
        assertTrue(register.isFinishing());
        GetUserInteractor getUser = KoinJavaComponent.get(GetUserInteractor.class);
        assertEquals("cara@example.com", ((User.Registered) getUser.invoke()).getUsername());

        KoinJavaComponent.<HotTopicAccountRepository>get(HotTopicAccountRepository.class).logout();
        assertTrue(getUser.invoke() instanceof User.Guest);
        Drive login = open(HotTopicLoginActivity.Companion.createIntent(app));
        login.step("type email cara@example.com");
        login.step("type password secret123");
        login.step("click login_button");
        login.step("wait 1500");
        assertTrue(getUser.invoke() instanceof User.Registered);
    }
}
