package org.telegram.ui;

public interface ButtonDelegate {
}
