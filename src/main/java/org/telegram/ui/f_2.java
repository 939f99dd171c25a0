package org.telegram.ui;

public class f_2 {
}
