package org.telegram.messenger;

public class y4_2 {
}
