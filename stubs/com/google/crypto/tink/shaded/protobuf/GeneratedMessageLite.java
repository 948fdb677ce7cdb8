// Stand-in for protobuf-lite's GeneratedMessageLite (shaded in tink-android): only its Builder, over proto.Message.
package com.google.crypto.tink.shaded.protobuf;

public abstract class GeneratedMessageLite {
    public static class Builder {
        /** The message being built; the static setters of its class change it in place. */
        public Object instance;
        private boolean built;

        public Builder(Object message) {
            this.instance = message;
        }

        /** Copies the message before a change once build() has handed it out. */
        public void copyOnWrite() {
            if (built) {
                instance = ((proto.Message) instance).copy();
                built = false;
            }
        }

        /**
         * No isInitialized check, unlike protobuf-lite's build(), which throws when required
         * fields are unset.
         */
        public Object build() {
            built = true;
            return instance;
        }
    }
}
