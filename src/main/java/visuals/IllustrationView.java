package visuals;

public class IllustrationView {
}
