/*
 * Stand-in under stubs/: Play Games leaderboards, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.tasks;

/**
 * A task that is complete when it is made, so its listeners are called when they are added.
 */
public class Task<T> {

    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
