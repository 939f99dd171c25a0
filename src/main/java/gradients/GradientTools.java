package gradients;

public class GradientTools {
}
