package ui.blur;

import android.graphics.RenderNode;

/**
 * Makes the render nodes of the blur pipeline.
 */
public final class SandboxBackendApi {
    public static RenderNode createNode() {
        return new RenderNode(null);
    }

    public static RenderNode createNamedNode(String name) {
        return new RenderNode(name);
    }

    // Called before each named level; the nodes need nothing shared beforehand.
    public static void prepareNode() {
    }
}
