package org.telegram.messenger;

public class k2_2 {
}
