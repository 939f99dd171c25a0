package org.telegram.messenger;

public class RippleEffect {
}
