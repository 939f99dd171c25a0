package org.telegram.messenger;

public class DelegatedTask {
}
