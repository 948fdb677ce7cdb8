// Stand-in for an obfuscated lambda class; kinds 7-16 compare an old and a new data row of a contact field.
package com.cloudwebrtc.webrtc.audio

import model.Item

class b_2(@JvmField val kind: Int) : (Item, Item) -> Boolean {
    override fun invoke(old: Item, new: Item) = old == new
}
