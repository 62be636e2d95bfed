package com.bumptech.glide.h.a;

/**
 * The recycled flag of a pooled object: FactoryPools clears it on acquire and sets it on release.
 */
public abstract class StateVerifier {
    abstract void setRecycled(boolean isRecycled);
}
