package org.telegram.messenger;

public class f10 {
}
