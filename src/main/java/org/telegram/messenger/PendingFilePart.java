package org.telegram.messenger;

public class PendingFilePart {
}
