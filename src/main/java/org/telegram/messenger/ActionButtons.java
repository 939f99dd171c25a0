package org.telegram.messenger;

public class ActionButtons {
}
