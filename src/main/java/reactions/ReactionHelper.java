package reactions;

/** The reaction settings a callback holder may hand its cells (none of the holders here keep one). */
public class ReactionHelper {
}
