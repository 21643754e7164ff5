package unnamed;

/**
 * An app of the app list: its package, its label and whether it is on.
 */
public class AppEntry {
	public String packageName;
	public String label;
	public boolean state;

	public AppEntry(String packageName, String label, boolean state) {
		this.packageName = packageName;
		this.label = label;
		this.state = state;
	}
}
