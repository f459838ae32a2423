// Stand-in for the office viewer's com.wxiwei.office.officereader.AppFrame (not served): the
// vertical frame the document view is added to.
package com.wxiwei.office.officereader;

import android.content.Context;
import android.widget.LinearLayout;

public class AppFrame extends LinearLayout {
    public AppFrame(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
