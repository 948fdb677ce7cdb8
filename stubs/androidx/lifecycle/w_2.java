// Stands in for androidx.lifecycle.LiveData: holds the latest value posted to it.
package androidx.lifecycle;

public class w_2 {
    public volatile Object value;

    /** postValue: callable from any thread. */
    public void f(Object value) {
        this.value = value;
    }
}
