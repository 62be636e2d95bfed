/*
 * Wraps an Android support-library object pool so that acquire never returns null and released
 * objects are tidied before going back. The public factories pick a plain or a synchronized
 * backing pool and pair it with a Factory that builds new instances and a Resetter that clears an
 * instance on release. FactoryPool sits in front of the backing pool and takes a pooled object or
 * creates one. Both of its methods also flip the recycled flag on a Poolable's verifier.
 */
package com.bumptech.glide.h.a;

import android.support.v4.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * Shared by every Poolable pool. It ignores its argument, so the unchecked cast in
     * emptyResetter lets one instance serve all element types.
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * SimplePool does no locking, so a pool made here is suited to use from one thread only.
     */
    public static <T extends Poolable> Pools.Pool<T> createSimplePool(int size, Factory<T> factory) {
        return create(new Pools.SimplePool(size), factory);
    }

    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size, Factory<T> factory) {
        return create(new Pools.SynchronizedPool(size), factory);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        return createListPool(20);
    }

    /**
     * Lists are not Poolable, so FactoryPool skips the verifier step for them. The resetter
     * empties each list as it is released, so a reused list starts empty just like a new one.
     */
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return create(new Pools.SynchronizedPool(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return newList();
            }

            List<T> newList() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> list) {
                list.clear();
            }
        });
    }

    private static <T extends Poolable> Pools.Pool<T> create(Pools.Pool<T> pool, Factory<T> factory) {
        return create(pool, factory, emptyResetter());
    }

    private static <T> Pools.Pool<T> create(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Pools.Pool<T> pool;
        private final Resetter<T> resetter;

        FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T acquire = this.pool.acquire();
            // Nothing pooled yet: build a fresh instance.
            if (acquire == null) {
                acquire = this.factory.create();
                // The level check skips building the message string when verbose logging is off.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + acquire.getClass());
                }
            }
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getVerifier().setRecycled(false);
            }
            return acquire;
        }

        /**
         * The object is reset before it is handed back, so the pool holds cleared objects. When
         * the backing pool is full, the call returns false and the instance is not kept.
         */
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true);
            }
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }
}
