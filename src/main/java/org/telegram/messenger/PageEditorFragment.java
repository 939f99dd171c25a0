package org.telegram.messenger;

public class PageEditorFragment {
}
