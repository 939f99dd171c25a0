package org.telegram.ui;

public interface v4_2 {
}
