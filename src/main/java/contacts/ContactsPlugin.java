/*
 * Plugin that keeps the given Android Context in its inherited context field.
 */
package contacts;

import android.content.Context;

public final class ContactsPlugin extends plugins.BasePlugin {
    public ContactsPlugin(Context context) {
        this.context = context;
    }
}
