/*
 * Builds ActivityComponent instances: call builder(), pass a non-null AppComponent to
 * appComponent(...), then call build(). The constructed component keeps no fields.
 */
package com.pribebex.util.dagger.app;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {

  private DaggerActivityComponent(AppComponent appComponent) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here, when it is set, so build() only has to catch the setter never being
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException unless appComponent(...) was called first. Passing null to that
     * setter throws NullPointerException.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(appComponent);
    }
  }
}
