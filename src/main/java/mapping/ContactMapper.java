/*
 * Rebuilds a Contact from the nested map form, reading each part only when its key is present.
 * Lists are walked in Item.LIST order, and each list's index doubles as the kind passed to
 * Item.fromMap.
 */
package mapping;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import model.Contact;
import model.ContactMetadata;
import model.ContactOptions;
import model.ContactPhoto;
import model.Item;

/** Reads the map Contact.toMap writes. */
public final class ContactMapper {
    public static Contact fromMap(Map<?, ?> m) {
        // A defaults mask of 0 keeps id and displayName; photo starts null and is set below.
        Contact c = new Contact((String) m.get("id"), (String) m.get("displayName"), null, 0);
        Map<?, ?> name = (Map<?, ?>) m.get("name");
        if (name != null) c.name = kinds.Name.fromMap(name);
        List<Item>[] lists = c.lists();
        for (int k = 0; k < lists.length; k++) {
            List<?> l = (List<?>) m.get(Item.LIST[k]);
            if (l != null) for (Object o : l) lists[k].add(Item.fromMap(k, (Map<?, ?>) o));
        }
        Map<?, ?> p = (Map<?, ?>) m.get("photo");
        if (p != null) c.photo = new ContactPhoto((byte[]) p.get("primary"), (byte[]) p.get("fallback"));
        Map<?, ?> o = (Map<?, ?>) m.get("options");
        if (o != null) {
            c.options = new ContactOptions((Boolean) o.get("favorite"), (String) o.get("ringtone"), (Boolean) o.get("sendToVoicemail"));
        }
        Map<?, ?> md = (Map<?, ?>) m.get("metadata");
        if (md != null) {
            List<String> props = (List<String>) md.get("properties");
            // A metadata map without properties still gets an empty set rather than null.
            c.metadata = new ContactMetadata(props == null ? new LinkedHashSet<>() : new LinkedHashSet<>(props));
        }
        return c;
    }
}
