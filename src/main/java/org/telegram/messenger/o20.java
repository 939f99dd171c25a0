package org.telegram.messenger;

public class o20 {
}
