package org.telegram.messenger;

public class HashUtils {
}
