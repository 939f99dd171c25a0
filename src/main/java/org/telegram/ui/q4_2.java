package org.telegram.ui;

public class q4_2 {
}
