// Stand-in for androidx lifecycle's saved-state ViewModel made by an initializer.
package androidx.lifecycle;

public final class m0 extends ViewModel {
}
