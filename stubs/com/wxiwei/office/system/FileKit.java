// Stand-in for the office viewer's com.wxiwei.office.system.FileKit (not served): which files the
// stand-in MainControl opens.
package com.wxiwei.office.system;

import java.util.Locale;

public class FileKit {
    private static final FileKit INSTANCE = new FileKit();

    public static FileKit instance() {
        return INSTANCE;
    }

    /**
     * Only .pptx here; the library opens more formats.
     */
    public boolean isSupport(String path) {
        return path.toLowerCase(Locale.ROOT).endsWith(".pptx");
    }
}
