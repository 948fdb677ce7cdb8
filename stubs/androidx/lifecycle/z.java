// Stands in for androidx.lifecycle.MutableLiveData.
package androidx.lifecycle;

public class z extends w_2 {
    public z(Object value) {
        this.value = value;
    }
}
