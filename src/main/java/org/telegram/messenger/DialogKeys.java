package org.telegram.messenger;

public class DialogKeys {
}
