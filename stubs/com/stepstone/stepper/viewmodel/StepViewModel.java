// Stand-in for the stepper library's StepViewModel (not served here): what the stepper shows for
// a step, here its title.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StepViewModel {

    /**
     * Holds only the title, while the library's StepViewModel also carries a subtitle, button
     * labels and button visibility.
     */
    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
