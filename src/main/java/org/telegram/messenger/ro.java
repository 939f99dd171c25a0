package org.telegram.messenger;

public class ro {
}
