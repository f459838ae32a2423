// Stand-in (the office viewer is not served): told by MainControl once a deck has been opened.
package com.wxiwei.office.system;

public interface IOpenCompleteListener {
    void onComplete();
}
