package org.telegram.messenger;

public class StyleAttributes {
}
