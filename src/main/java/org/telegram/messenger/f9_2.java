package org.telegram.messenger;

public class f9_2 {
}
