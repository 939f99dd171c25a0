package org.telegram.ui;

public class rk0 {
}
