package org.telegram.messenger;

public class MessageTranslator {
}
