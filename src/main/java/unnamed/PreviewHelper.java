package unnamed;

/**
 * Created by Preview, which calls nothing on it.
 */
public class PreviewHelper {
}
