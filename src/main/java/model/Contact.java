/*
 * Mutable contact model: scalar fields, one list of data rows per kind, and optional photo,
 * options and metadata. toMap writes the nested map that ContactMapper.fromMap reads back. lists()
 * gives both methods a fixed order that must match Item.LIST.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Contact {
    public String id;
    public String displayName;
    public ContactPhoto photo;
    public kinds.Name name;
    public final List<Item> phones = new ArrayList<>(), emails = new ArrayList<>(), addresses = new ArrayList<>(),
            websites = new ArrayList<>(), socialMedias = new ArrayList<>(), events = new ArrayList<>(),
            relations = new ArrayList<>(), organizations = new ArrayList<>(), notes = new ArrayList<>();
    public ContactOptions options;
    public ContactMetadata metadata;

    /** defaults is Kotlin's default-argument mask: an argument whose bit is set is left null. */
    public Contact(String id, String displayName, ContactPhoto photo, int defaults) {
        // For example, defaults 5 (bits 1 and 4) leaves id and photo null and keeps displayName.
        this.id = (defaults & 1) == 0 ? id : null;
        this.displayName = (defaults & 2) == 0 ? displayName : null;
        this.photo = (defaults & 4) == 0 ? photo : null;
    }

    /** The lists in the order of Item.LIST. */
    @SuppressWarnings("unchecked")
    public List<Item>[] lists() {
        // Adding a list means adding it here and in Item.LIST at the same position, since callers
        // pair the two by index.
        return new List[]{phones, emails, addresses, websites, socialMedias, events, relations, organizations, notes};
    }

    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("displayName", displayName);
        // The name key and every list key are always written, even when null or empty; the photo,
        // options and metadata keys appear only when set.
        m.put("name", name == null ? null : name.toMap());
        List<Item>[] lists = lists();
        for (int k = 0; k < lists.length; k++) {
            List<Object> l = new ArrayList<>();
            for (Item item : lists[k]) l.add(item.toMap());
            m.put(Item.LIST[k], l);
        }
        if (photo != null) {
            Map<String, Object> p = new HashMap<>();
            p.put("primary", photo.primary);
            p.put("fallback", photo.fallback);
            m.put("photo", p);
        }
        if (options != null) {
            Map<String, Object> o = new HashMap<>();
            // options.starred is written under the key favorite, which is the key ContactMapper
            // reads.
            o.put("favorite", options.starred);
            o.put("ringtone", options.ringtone);
            o.put("sendToVoicemail", options.sendToVoicemail);
            m.put("options", o);
        }
        if (metadata != null) m.put("metadata", Map.of("properties", new ArrayList<>(metadata.keys)));
        return m;
    }
}
