package org.telegram.ui;

public class t5_2 {
}
