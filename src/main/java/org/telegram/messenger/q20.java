package org.telegram.messenger;

public class q20 {
}
