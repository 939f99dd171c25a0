package org.telegram.messenger;

public class l8_2 {
}
