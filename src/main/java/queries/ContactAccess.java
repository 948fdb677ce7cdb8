/*
 * Turns requested property names into the two query inputs RawContactBatch uses: data mimetypes
 * and contacts-table columns.
 */
package queries;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import model.Item;

/** What a query reads for a set of properties. */
public final class ContactAccess {
    /** The data mimetypes of the properties. */
    public static c6.QueryMode modeOf(Set properties) {
        List<String> mimes = new ArrayList<>();
        // PROP holds name at both 9 and 10, so name adds the name and nickname mimetypes; {phone,
        // name} yields three mimetypes, in kind order.
        for (int k = 0; k < Item.PROP.length; k++) if (properties.contains(Item.PROP[k])) mimes.add(Item.MIME.get(k));
        return new c6.QueryMode(mimes.toArray(new String[0]));
    }

    /** The contacts-table columns of the properties: id and display name, and the options asked for. */
    public static c6.Projection projectionFor(Set properties) {
        // _id and display_name always lead, because RawContactBatch reads them by index and treats
        // any longer projection as carrying options; {favorite} gives _id, display_name, starred.
        List<String> cols = new ArrayList<>(List.of("_id", "display_name"));
        if (properties.contains("favorite")) cols.add("starred");
        if (properties.contains("ringtone")) cols.add("custom_ringtone");
        if (properties.contains("sendToVoicemail")) cols.add("send_to_voicemail");
        return new c6.Projection(cols.toArray(new String[0]));
    }
}
