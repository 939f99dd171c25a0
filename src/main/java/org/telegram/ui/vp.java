package org.telegram.ui;

public class vp {
}
