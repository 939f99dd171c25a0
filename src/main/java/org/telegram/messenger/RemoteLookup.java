package org.telegram.messenger;

public class RemoteLookup {
}
