/*
 * Receives a task's outcome: the result on success, otherwise the exception.
 */
package com.talvetor.common.update;

public interface ResultCallback<E> {

    public void onSuccess(E result);

    public void onFailure(Exception exception);
}
