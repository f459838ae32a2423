// Stand-in for the office viewer's com.wxiwei.office.java.awt.Dimension (not served): a width and
// a height.
package com.wxiwei.office.java.awt;

public class Dimension {
    public int width;
    public int height;
}
