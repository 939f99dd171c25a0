package org.telegram.ui;

public class ma_2 {
}
