package org.telegram.messenger;

public interface ILocationServiceProvider {
}
