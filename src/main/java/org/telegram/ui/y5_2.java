package org.telegram.ui;

public class y5_2 {
}
