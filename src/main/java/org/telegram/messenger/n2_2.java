package org.telegram.messenger;

public class n2_2 {
}
