package org.telegram.ui;

public class BlockTypes {
}
