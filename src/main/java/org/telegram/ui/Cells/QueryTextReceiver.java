package org.telegram.ui.Cells;

public class QueryTextReceiver {
}
