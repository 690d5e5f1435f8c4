package com.daltevex.license;

import com.daltevex.application.ApplicationModel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;

/**
 * The user name and licence key of one product. A key is the Base64 form of 4 bytes (last valid day counted from
 * 1970-01-01, 0 for no end) followed by the maker's Ed25519 signature of "product\nuser\nday"; only the maker holds
 * the private key, so no key can be made from this code.
 */
public class LicenseModel {
    public enum State {
        Valid(null), EmptyKey("empty.key"), EmptyUsername("empty.username"), InvalidKey("invalid.key"),
        InvalidLength("invalid.length"), Expired("expired"), UnknownError("unknown.error");

        private final String messageKey;

        State(String messageKey) {
            this.messageKey = messageKey;
        }

        /** @return the key of this state's message in the action.register.* texts */
        public String getMessageKey() {
            return "action.register." + messageKey;
        }
    }

    private static final String PUBLIC_KEY = "MCowBQYDK2VwAyEAmV6Cz01AxhEskqlA5onjNTqK7MJegd4XiT7VJJbyBXs=";
    private static final int LENGTH = 68;

    private final String product;
    private final String username;
    private final String key;

    public LicenseModel(ApplicationModel application, String username, String key) {
        this.product = application.getName();
        this.username = username;
        this.key = key;
    }

    public String getUsername() {
        return username;
    }

    public String getKey() {
        return key;
    }

    public State verify() {
        if (key == null || key.trim().isEmpty()) {
            return State.EmptyKey;
        }
        if (username == null || username.trim().isEmpty()) {
            return State.EmptyUsername;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(key.trim());
            if (bytes.length != LENGTH) {
                return State.InvalidLength;
            }
            int lastDay = ByteBuffer.wrap(bytes).getInt();
            Signature signature = Signature.getInstance("Ed25519");
            signature.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            signature.update((product + "\n" + username.trim() + "\n" + lastDay).getBytes(StandardCharsets.UTF_8));
            if (!signature.verify(bytes, 4, LENGTH - 4)) {
                return State.InvalidKey;
            }
            return lastDay != 0 && LocalDate.now().toEpochDay() > lastDay ? State.Expired : State.Valid;
        } catch (IllegalArgumentException | SignatureException e) {
            return State.InvalidKey;
        } catch (GeneralSecurityException e) {
            return State.UnknownError;
        }
    }
}
