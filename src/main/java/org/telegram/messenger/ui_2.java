package org.telegram.messenger;

public class ui_2 {
}
