package org.telegram.messenger;

public class ApiCallbackAdapter {
}
