package values;

import ui.pip.PipController;

/**
 * Getter and setter of the floating window's position for its springs: kinds 6 (get) and 7 (set)
 * are x, kinds 8 and 9 are y. Setting moves the window.
 */
public final class ValueFactory {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    public float getValue(Object target) {
        PipController controller = (PipController) target;
        return kind <= 7 ? controller.posX : controller.posY;
    }

    public void setValue(Object target, float value) {
        PipController controller = (PipController) target;
        if (kind <= 7) controller.layoutParams.x = (int) (controller.posX = value);
        else controller.layoutParams.y = (int) (controller.posY = value);
        controller.updateLayout();
    }
}
