package viewmodel;

public class ViewModelInitializer {
}
