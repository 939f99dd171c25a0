package org.telegram.messenger;

public class BatchLookup {
}
