package org.telegram.messenger;

public class MediaDataStore {
}
