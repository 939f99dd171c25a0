package org.telegram.messenger;

public class x5_2 {
}
