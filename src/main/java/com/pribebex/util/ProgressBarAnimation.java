/*
 * Animates a ProgressBar by setting its progress on each frame to a value interpolated between a
 * start and an end.
 */
package com.pribebex.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
  private ProgressBar progressBar;
  private float startValue;
  private float endValue;

  public ProgressBarAnimation(ProgressBar progressBar, int startValue, int endValue) {
    this.progressBar = progressBar;
    this.startValue = startValue;
    this.endValue = endValue;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    super.applyTransformation(interpolatedTime, transformation);
    // Linear blend by interpolated time: going from 20 to 80, time 0.5 gives 50, truncated to int.
    float value = startValue + (endValue - startValue) * interpolatedTime;
    progressBar.setProgress((int) value);
  }
}
