package org.telegram.messenger;

public class DialogEntry {
}
