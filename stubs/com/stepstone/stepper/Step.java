// Stand-in for the stepper library's Step (com.stepstone.stepper, not served here): one page of a
// StepperLayout. Written from the app's callers.
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Step {

    /** Null lets the stepper move on; an error keeps it on this step. */
    @Nullable
    VerificationError verifyStep();

    /** Called when the stepper shows this step. */
    void onSelected();

    /** Called with the error verifyStep returned. */
    void onError(@NonNull VerificationError error);
}
