/*
 * An event that a listener set hands to each listener. Its type code is fixed by the constructor
 * chosen or passed in by the caller, and it selects a case in invoke. Every case, including
 * default, casts the listener to AnalyticsListener and calls getClass on it. So for any listener,
 * invoke either returns without effect or throws ClassCastException for a listener of another type
 * and NullPointerException for null.
 */
package analytics;

import app.events.ListenerEvent;

import source.DrmInitData;
import source.Format;

/** Listener event whose constructors only record which case of {@link #invoke} runs. */
public final class ListenerInvocation implements ListenerEvent {

  /**
   * Case code read by invoke: 0 to 13, 20 and 24 have their own cases, and any other value reaches
   * default, which behaves identically.
   */
  public final int type;

  public ListenerInvocation(EventTime eventTime, String bandwidthMeter, long bytesLoaded, long bitrateEstimate) {
    this.type = 8;
  }

  public ListenerInvocation(EventTime eventTime, int width, int height, boolean enabled) {
    this.type = 2;
  }

  public ListenerInvocation(EventTime eventTime, int name, int count) {
    this.type = 9;
  }

  /**
   * The case comes from the int type argument, so a call such as (t, 5, 7, 'x') selects case 7;
   * name and marker only tell this overload apart by signature.
   */
  public ListenerInvocation(EventTime eventTime, int name, int type, char marker) {
    this.type = type;
  }

  public ListenerInvocation(EventTime eventTime, int type) {
    this.type = type;
  }

  public ListenerInvocation(EventTime eventTime, boolean audioUnderrunCount) {
    this.type = 24;
  }

  public ListenerInvocation(EventTime eventTime, boolean enabled, int count) {
    this.type = 1;
  }

  public ListenerInvocation(EventTime eventTime, int init, long mediaSourceEvent) {
    this.type = 14;
  }

  public ListenerInvocation(EventTime eventTime, long bufferType, int elapsedMs) {
    this.type = 15;
  }

  /**
   * The Object-taking overloads accept any value and let the caller choose the case, here through
   * the trailing int.
   */
  public ListenerInvocation(EventTime eventTime, Object latencyMs, int type) {
    this.type = type;
  }

  public ListenerInvocation(EventTime eventTime, Object eventType, Object newState, int type) {
    this.type = type;
  }

  public ListenerInvocation(EventTime eventTime, DrmInitData description, Format aspectRatio, int unappliedRotationDegrees) {
    this.type = 10;
  }

  /**
   * The result depends only on the listener's type, not on which case runs.
   */
  @Override
  public void invoke(Object listener) {
    switch (type) {
      case 24:
        ((AnalyticsListener) listener).getClass();
        break;
      case 20:
        ((AnalyticsListener) listener).getClass();
        break;
      case 13:
        ((AnalyticsListener) listener).getClass();
        break;
      case 12:
        ((AnalyticsListener) listener).getClass();
        break;
      case 11:
        ((AnalyticsListener) listener).getClass();
        break;
      case 10:
        ((AnalyticsListener) listener).getClass();
        break;
      case 9:
        ((AnalyticsListener) listener).getClass();
        break;
      case 8:
        ((AnalyticsListener) listener).getClass();
        break;
      case 7:
        ((AnalyticsListener) listener).getClass();
        break;
      case 6:
        ((AnalyticsListener) listener).getClass();
        break;
      case 5:
        ((AnalyticsListener) listener).getClass();
        break;
      case 4:
        ((AnalyticsListener) listener).getClass();
        break;
      case 3:
        ((AnalyticsListener) listener).getClass();
        break;
      case 2:
        ((AnalyticsListener) listener).getClass();
        break;
      case 1:
        ((AnalyticsListener) listener).getClass();
        break;
      case 0:
        ((AnalyticsListener) listener).getClass();
        break;
      default:
        ((AnalyticsListener) listener).getClass();
        break;
    }
  }
}
