package fragments;

public class ProfileFragment {
}
