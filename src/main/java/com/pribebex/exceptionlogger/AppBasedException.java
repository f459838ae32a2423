/*
 * Unchecked exception whose printStackTrace hands itself to ApplicationManager.logException before
 * the normal print; the one-argument constructor keeps the given throwable as its cause.
 */
package com.pribebex.exceptionlogger;

import com.pribebex.ApplicationManager;

public class AppBasedException extends RuntimeException {
    public AppBasedException() { }
    @Override
    public void printStackTrace() {
        ApplicationManager.logException(this);
        super.printStackTrace();
    }

    public AppBasedException(Throwable throwable){
        super(throwable);
    }
}
