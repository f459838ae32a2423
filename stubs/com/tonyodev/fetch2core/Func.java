// Stand-in for the Fetch2 download library (com.tonyodev:fetch2core, not served here): a callback
// that receives one result.
package com.tonyodev.fetch2core;

public interface Func<R> {

    void call(R result);

}
