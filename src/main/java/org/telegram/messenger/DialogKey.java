package org.telegram.messenger;

public class DialogKey {
}
