package org.telegram.tgnet;

/** A request whose answer is of type T. */
public abstract class TLMethod<T extends TLObject> extends TLObject {
}
