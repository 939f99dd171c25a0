package org.telegram.messenger;

public class NamedCounter {
}
