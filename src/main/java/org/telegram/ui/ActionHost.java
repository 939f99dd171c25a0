package org.telegram.ui;

public class ActionHost {
}
