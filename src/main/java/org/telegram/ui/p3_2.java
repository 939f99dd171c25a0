package org.telegram.ui;

public class p3_2 {
}
