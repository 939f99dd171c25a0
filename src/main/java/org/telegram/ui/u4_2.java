package org.telegram.ui;

public class u4_2 {
}
