/*
 * Callback that receives a result together with the Reason it occurred.
 */
package com.tonyodev.fetch2core;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface ReasonCallback<T> {

    void accept(T result, @NotNull Reason downloadReason);

}
