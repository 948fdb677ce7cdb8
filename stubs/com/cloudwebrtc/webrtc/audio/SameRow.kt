// Stand-in for an obfuscated lambda class; for each kind (7-16) it compares an old and a new data row of a contact field.
package com.cloudwebrtc.webrtc.audio

import model.Item

class SameRow(kind: Int) : (Item, Item) -> Boolean {
    override fun invoke(old: Item, new: Item) = old == new
}
