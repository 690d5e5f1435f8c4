/*
 * Checks the verification states that LicenseModel reports for keys that are not genuine: a blank
 * key, an empty user name, text that is not Base64, a decoded key of the wrong length, and 100
 * seeded random keys.
 */
package com.daltevex.license;

import com.daltevex.application.ApplicationModelFactory;
import org.junit.jupiter.api.Test;

import java.util.Base64;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class LicenseModelTest {
    private static LicenseModel.State verify(String user, String key) {
        return new LicenseModel(ApplicationModelFactory.HIGH_D_V1, user, key).verify();
    }

    @Test
    void statesOfKeysThatAreNotGenuine() {
        // A key made only of whitespace counts as empty.
        assertEquals(LicenseModel.State.EmptyKey, verify("Jane", " "));
        assertEquals(LicenseModel.State.EmptyUsername, verify("", "abc"));
        assertEquals(LicenseModel.State.InvalidKey, verify("Jane", "not base64!"));
        assertEquals(LicenseModel.State.InvalidLength, verify("Jane", Base64.getEncoder().encodeToString(new byte[40])));
        // The fixed seed makes the random keys the same on every run. At 68 bytes they are not
        // reported as InvalidLength, yet each must still fail as InvalidKey.
        Random random = new Random(1);
        for (int i = 0; i < 100; i++) {
            byte[] key = new byte[68];
            random.nextBytes(key);
            assertEquals(LicenseModel.State.InvalidKey, verify("Jane", Base64.getEncoder().encodeToString(key)));
        }
    }
}
