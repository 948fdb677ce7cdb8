// Stand-in for an obfuscated query-mode holder: the data mimetypes a contact query reads.
package c6;

public final class i {
    public final String[] e;

    public i(String[] e) {
        this.e = e;
    }
}
