// Stand-in for androidx lifecycle's ViewModelProvider: its Factory makes ViewModels.
package androidx.lifecycle;

public final class ViewModelProvider {
    public interface Factory {
        ViewModel create(Class cls);

        ViewModel create(Class cls, viewmodel.CreationExtras extras);
    }
}
