package org.telegram.messenger;

public class lj {
}
