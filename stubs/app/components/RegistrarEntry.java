// Stand-in for the app-components library's lazy registrar reference (class name and kind).
package app.components;

public final class RegistrarEntry {
    public final String className;
    public final int kind;

    public RegistrarEntry(String className, int kind) {
        this.className = className;
        this.kind = kind;
    }
}
