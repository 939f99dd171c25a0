package screens;

public class FragmentHolder {
}
