package org.telegram.ui;

public class StatsRequest {
}
