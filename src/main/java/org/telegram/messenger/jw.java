package org.telegram.messenger;

public class jw {
}
