/*
 * Callback that receives a view of type T and acts on it.
 */
package me.jaldevik.carbadi;

public interface ViewAction<T> {
    void invoke(T view);
}
