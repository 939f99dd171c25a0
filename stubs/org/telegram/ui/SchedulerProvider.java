// Stand-in for the event transport runtime's provider of its work scheduler (a dependency-injection Provider).
package org.telegram.ui;

public interface SchedulerProvider extends p5.b_2<Object> {
}
