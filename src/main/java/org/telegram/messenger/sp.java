package org.telegram.messenger;

public class sp {
}
