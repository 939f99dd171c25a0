package org.telegram.messenger;

public class RetryManager {
}
