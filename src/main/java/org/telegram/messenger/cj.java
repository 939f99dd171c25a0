package org.telegram.messenger;

public class cj {
}
