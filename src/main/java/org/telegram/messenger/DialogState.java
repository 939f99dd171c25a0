package org.telegram.messenger;

public class DialogState {
}
