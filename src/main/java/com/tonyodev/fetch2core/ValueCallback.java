/*
 * Single-method callback that receives a non-null result value.
 */
package com.tonyodev.fetch2core;

import org.jetbrains.annotations.NotNull;

/**
 * Defines a value callback that receives a result
 * */
@FunctionalInterface
public interface ValueCallback<R> {

    void accept(@NotNull R result);

}
