package org.telegram.messenger;

public class y7_2 {
}
