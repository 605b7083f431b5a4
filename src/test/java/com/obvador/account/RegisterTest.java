/*
 * Two registration tests. The first drives both registration screens with step commands and checks
 * that a missing postal code is refused with a dialog while the screen stays open. It then
 * completes the form and uses the Koin-provided user interactor to verify that the new account is
 * signed in, is signed out by the account repository, and is signed in again from the login
 * screen. The second builds the second step's view model by hand around an account API proxy,
 * submits, and polls until the suggested address list is published.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.data.network.api.account.HotTopicAccountApi;
import com.obvador.app.client.data.network.models.HotTopicNetworkValidateAddressData;
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository;
import com.obvador.app.client.data.repository.register.TermsAndConditionsRepository;
import com.obvador.app.client.domain.models.ClientAddress;
import com.obvador.app.client.domain.models.HotTopicRegisterAccountData;
import com.obvador.app.client.presentation.register.step2.RegisterAccountStep2ViewModel;
import com.obvador.platform.view.account.inputform.model.PasswordValidation;
import io.reactivex.Single;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import com.obvador.app.client.presentation.login.HotTopicLoginActivity;
import com.obvador.app.client.presentation.register.HotTopicRegisterAccountActivity;
import com.obvador.platform.user.domain.interactor.GetUserInteractor;
import com.obvador.platform.user.data.repository.UserRepository;
import com.obvador.platform.user.domain.model.User;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** A new user registers in both steps (an address without ZIP is refused), signs out and in again. */
public class RegisterTest extends AccountTestBase {

    @Test
    public void registerInTwoStepsThenSignOutAndIn() throws Exception {
        Drive d = open(HotTopicRegisterAccountActivity.IntentFactory.createIntent(app));
        // Captured now, so the finishing checks after later clicks test this screen, whatever is
        // on top by then.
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
        // Back dismisses the postal-code dialog, so the field can be filled and the form submitted
        // again.
        d.step("back");
        d.step("type post_code 62701");
        d.step("click create_account_button");
        d.step("wait 2000");
        assertTrue(register.isFinishing());
        GetUserInteractor getUser = KoinJavaComponent.get(GetUserInteractor.class);
        // The cast throws if the current user is not a registered one, so this line also checks
        // the kind of user.
        assertEquals("cara@example.com", ((User.Registered) getUser.invoke()).getUsername());

        KoinJavaComponent.<HotTopicAccountRepository>get(HotTopicAccountRepository.class).logout();
        // Logging out through the repository alone must turn the same interactor's answer into a
        // guest.
        assertTrue(getUser.invoke() instanceof User.Guest);
        Drive login = open(HotTopicLoginActivity.Companion.createIntent(app));
        login.step("type email cara@example.com");
        login.step("type password secret123");
        login.step("click login_button");
        login.step("wait 1500");
        assertTrue(getUser.invoke() instanceof User.Registered);
    }

    @Test
    public void addressSuggestionsAreOfferedToPick() throws Exception {
        // Every call on this dynamic proxy, whatever its method or arguments, returns the same
        // Single holding one suggested address line, so the view model's request needs no network.
        HotTopicAccountApi api = (HotTopicAccountApi) Proxy.newProxyInstance(HotTopicAccountApi.class.getClassLoader(),
                new Class<?>[] {HotTopicAccountApi.class}, (proxy, method, args) ->
                        Single.just(new HotTopicNetworkValidateAddressData(List.of("1 Main St, Springfield, IL 62701"), false, null)));
        // Only the account API is replaced. The repository's other APIs and most of the view
        // model's collaborators come from Koin, and the last arguments are given inline.
        RegisterAccountStep2ViewModel vm = new RegisterAccountStep2ViewModel(new HotTopicAccountRepository(1, api,
                KoinJavaComponent.get(com.obvador.app.client.data.network.api.forgotpassword.HotTopicForgotPasswordApi.class),
                KoinJavaComponent.get(com.obvador.app.client.data.network.api.register.HotTopicAccountLookupApi.class),
                KoinJavaComponent.get(UserRepository.class)), KoinJavaComponent.get(TermsAndConditionsRepository.class),
                KoinJavaComponent.get(PasswordValidation.class), (rules, password) -> "", "");
        vm.setArgs(new HotTopicRegisterAccountData(null, "Cara", "Diaz", "cara@example.com", "5551234567", false));
        vm.getPassword().setValue("secret123");
        vm.getAddress1().setValue("1 Main Street");
        vm.onSubmit();
        // Polls up to 40 rounds of 50 ms sleep plus 50 ms of main-looper time, about four seconds
        // at most, because the reply can come from another thread before the main looper publishes
        // it.
        for (int k = 0; k < 40 && vm.getAddresses().getValue() == null; k++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The single suggestion string must come back split into street, city, state and postal
        // code, with no second line and US as country, in place of the typed street.
        assertEquals(List.of(new ClientAddress("1 Main St", null, "Springfield", "IL", "62701", "US")), vm.getAddresses().getValue());
    }
}
