package org.telegram.messenger;

public class SaveWidgetSizeTask {
}
