package org.telegram.messenger;

public class DirectoryProvider {
}
