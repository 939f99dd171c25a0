package org.telegram.ui;

public class zp {
}
