package org.telegram.messenger;

public class NameCheckTask {
}
