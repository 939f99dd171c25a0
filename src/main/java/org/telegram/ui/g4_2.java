package org.telegram.ui;

public class g4_2 {
}
