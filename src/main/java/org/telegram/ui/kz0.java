package org.telegram.ui;

public class kz0 {
}
