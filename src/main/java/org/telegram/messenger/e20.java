package org.telegram.messenger;

/** Gets the result of a biometric prompt: success, the auth result and the crypto object. */
public interface e20 {
    void a(Object success, Object authResult, Object cryptoObject);
}
