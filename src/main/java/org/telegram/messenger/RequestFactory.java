package org.telegram.messenger;

public class RequestFactory {
}
