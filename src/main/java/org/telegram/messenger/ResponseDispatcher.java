package org.telegram.messenger;

public class ResponseDispatcher {
}
