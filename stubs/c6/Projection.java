// Stand-in for an obfuscated projection holder: the contacts-table columns a contact query reads.
package c6;

public final class Projection {
    public final String[] columns;

    public Projection(String[] columns) {
        this.columns = columns;
    }
}
