package org.telegram.messenger;

public class g00 {
}
