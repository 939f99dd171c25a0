package org.telegram.messenger;

public class f00 {
}
