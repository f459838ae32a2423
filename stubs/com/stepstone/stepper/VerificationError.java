// Stand-in for the stepper library's VerificationError (not served here): why a step refused to
// let the stepper move on.
package com.stepstone.stepper;

import androidx.annotation.NonNull;

public class VerificationError {

    private final String errorMessage;

    public VerificationError(@NonNull String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }
}
