/*
 * PageMarker that only holds a reference to an InstantPageActivity.
 */
package app.cyrimex;

public final class OwnerRef implements PageMarker {
    public final InstantPageActivity owner;

    public OwnerRef(InstantPageActivity owner) {
        this.owner = owner;
    }
}
