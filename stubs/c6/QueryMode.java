// Stand-in for an obfuscated query-mode holder: the data mimetypes a contact query reads.
package c6;

public final class QueryMode {
    public final String[] mimeTypes;

    public QueryMode(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
    }
}
