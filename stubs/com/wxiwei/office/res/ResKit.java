// Stand-in for the office viewer's string table com.wxiwei.office.res.ResKit (not served): it has
// no texts of its own, so a key stands for itself.
package com.wxiwei.office.res;

public class ResKit {
    private static final ResKit INSTANCE = new ResKit();

    public static ResKit instance() {
        return INSTANCE;
    }

    /**
     * Returns the key, not a localized text.
     */
    public String getLocalString(String key) {
        return key;
    }
}
