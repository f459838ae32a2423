// Stand-in for the office viewer's awt.Dimension (not served): a width and a height.
package awt;

public class Dimension {
    public int width;
    public int height;
}
