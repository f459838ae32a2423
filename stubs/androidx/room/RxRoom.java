// Stand-in for androidx.room:room-rxjava2 (not served here): a Flowable that reads the query and
// reads it again each time Room's InvalidationTracker reports one of its tables changed.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        Flowable<T> flowable = Flowable.create(emitter -> {
            Callable<T> read = inTransaction ? () -> database.runInTransaction(callable) : callable;
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        try {
                            emitter.onNext(read.call());
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(read.call());
        }, BackpressureStrategy.LATEST);
        return flowable.subscribeOn(Schedulers.from(database.getQueryExecutor()));
    }
}
