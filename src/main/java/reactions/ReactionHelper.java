package reactions;

public class ReactionHelper {
}
