package org.telegram.utils.twidget;

/** A widget backend that serves the widget's own resources. */
interface WidgetResourceProvider {
}
