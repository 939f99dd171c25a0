package org.telegram.messenger;

public class DialogUtils {
}
