package org.telegram.messenger;

public class DialogHelper {
}
