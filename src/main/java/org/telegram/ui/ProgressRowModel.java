package org.telegram.ui;

public class ProgressRowModel {
}
