/*
 * Callback that receives the result, of type T, of a finished background task.
 */
package com.valvavan.appdeedee2018.smartbeautyphoto.asynctasks;

public interface OnExecuteCompleteListener<T> {
    void onExecuted(T data);
}
