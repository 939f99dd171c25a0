package org.telegram.ui;

public class h0_2 {
}
