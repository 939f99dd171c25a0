package org.telegram.ui;

public class s9_2 {
}
