/*
 * Holds one InstantPageActivity in a final field set by the constructor.
 */
package app.cyrimex;

public final class BlockDataModel {
    public final InstantPageActivity view;

    public BlockDataModel(InstantPageActivity view) {
        this.view = view;
    }
}
