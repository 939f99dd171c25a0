package org.telegram.messenger;

/** A location request made by a location service provider. */
public interface LocationRequestSpec {
}
