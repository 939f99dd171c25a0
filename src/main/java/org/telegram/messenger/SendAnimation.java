package org.telegram.messenger;

public class SendAnimation {
}
