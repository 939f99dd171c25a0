package org.telegram.ui.ActionBar;

public class r5 {
}
