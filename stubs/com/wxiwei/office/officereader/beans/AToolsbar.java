// Stand-in for the office viewer's toolbar type (not served). The stand-in adds no toolbar, so
// nothing implements it; the app only looks for one among AppFrame's children.
package com.wxiwei.office.officereader.beans;

public interface AToolsbar {
    void dispose();

    void updateStatus();
}
