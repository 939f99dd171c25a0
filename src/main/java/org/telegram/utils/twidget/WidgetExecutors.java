/*
 * Holds one shared fixed pool of two threads, built with the app's pool thread factory, for widget
 * work.
 */
package org.telegram.utils.twidget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.PoolThreadFactory;

public abstract class WidgetExecutors {

    public static final ExecutorService executor =
        Executors.newFixedThreadPool(2, new PoolThreadFactory(7));
}
