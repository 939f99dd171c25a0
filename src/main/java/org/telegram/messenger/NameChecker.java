package org.telegram.messenger;

public class NameChecker {
}
