/* Stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks). */
package com.google.android.gms.tasks;

/**
 * Called on the main thread once a task has completed.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
