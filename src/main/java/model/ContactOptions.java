/*
 * RawContactBatch fills only the options whose columns the query projection includes, so options
 * that were not requested stay null.
 */
package model;

/** A null option is unset. */
public final class ContactOptions {
    public final Boolean starred;
    public final String ringtone;
    public final Boolean sendToVoicemail;

    public ContactOptions(Boolean starred, String ringtone, Boolean sendToVoicemail) {
        this.starred = starred;
        this.ringtone = ringtone;
        this.sendToVoicemail = sendToVoicemail;
    }
}
