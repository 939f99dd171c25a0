package org.telegram.messenger;

public class SendMessageParams {
}
