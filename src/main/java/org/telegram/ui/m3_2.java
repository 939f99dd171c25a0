package org.telegram.ui;

public class m3_2 {
}
