package org.telegram.messenger;

public class AccountInstance {
}
