package org.telegram.messenger;

public class xf {
}
