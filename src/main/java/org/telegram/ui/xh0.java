package org.telegram.ui;

public class xh0 {
}
