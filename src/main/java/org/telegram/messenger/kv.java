package org.telegram.messenger;

public class kv {
}
