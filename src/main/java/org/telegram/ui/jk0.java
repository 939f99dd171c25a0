package org.telegram.ui;

public class jk0 {
}
