package org.telegram.ui;

public class c4_2 {
}
