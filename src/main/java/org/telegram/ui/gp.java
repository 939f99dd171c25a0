package org.telegram.ui;

public class gp {
}
