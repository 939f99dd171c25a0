package org.telegram.messenger;

public class AppLifecycle {
}
