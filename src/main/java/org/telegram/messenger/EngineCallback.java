package org.telegram.messenger;

public class EngineCallback {
}
