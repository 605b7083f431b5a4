/*
 * Checks the validation rules that sign-in and registration use, straight on the rule objects and
 * without any screen. Each rule answers whether a text passes, and the password validation also
 * names the first rule a text breaks.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation;
import com.obvador.platform.view.account.inputform.model.EmptyTextValidation;
import com.obvador.platform.view.account.inputform.model.PasswordRules;
import com.obvador.platform.view.account.inputform.model.PasswordValidation;
import java.util.List;
import org.junit.Test;

/** The form rules that sign-in and registration rest on. */
public class AccountRulesTest {

    @Test
    public void emailNeedsNameAtDomainDotTld() {
        PoqEmailValidation email = new PoqEmailValidation();
        // Spaces around the address are accepted, while a domain with no dot and a space inside
        // the name are refused.
        assertTrue(email.rule(" ann@example.com "));
        assertFalse(email.rule("ann@example"));
        assertFalse(email.rule("ann example@x.com"));
        // Text that is only spaces counts as empty.
        assertFalse(new EmptyTextValidation(new PasswordRules.TextMessage("required")).rule("   "));
    }

    @Test
    public void passwordNeedsEightCharactersAndADigit() {
        PasswordValidation password = new PasswordValidation(List.of(new PasswordRules.MinLength(8), PasswordRules.Digit.INSTANCE));
        assertTrue(password.rule("secret123"));
        // broken answers the rule a text fails: "abc1" has four characters, short of eight;
        // "abcdefghij" has ten but no digit.
        assertEquals(new PasswordRules.MinLength(8), password.broken("abc1"));
        assertEquals(PasswordRules.Digit.INSTANCE, password.broken("abcdefghij"));
    }
}
