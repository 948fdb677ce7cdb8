// Stand-in for an obfuscated projection holder: the contacts-table columns a contact query reads.
package c6;

public final class c_2 {
    public final String[] e;

    public c_2(String[] e) {
        this.e = e;
    }
}
