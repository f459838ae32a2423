// Stand-in for the office viewer's string table (not served): it has no texts of its own, so a
// key stands for itself.
package office.reader.res.strings;

public class LocalizedStringManager {
    private static final LocalizedStringManager INSTANCE = new LocalizedStringManager();

    public static LocalizedStringManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return key;
    }
}
