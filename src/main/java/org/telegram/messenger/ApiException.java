package org.telegram.messenger;

public class ApiException {
}
