package org.telegram.ui;

public class d5_2 {
}
