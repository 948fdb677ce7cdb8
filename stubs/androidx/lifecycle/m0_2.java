// Stand-in for an obfuscated androidx.lifecycle class that the app reuses in several roles, chosen by kind.
package androidx.lifecycle;

import java.security.GeneralSecurityException;

public final class m0_2 {
    public Object f;
    public Object g;
    public Object h;

    /**
     * Kind 1 builds a daead.AesSivKey and kind 3 a mac.AesCmacKey from f (parameters), g (key
     * bytes, a SecretHolder) and h (id requirement). Kind 2 builds mac.AesCmacParameters from f
     * (key size), g (tag size) and h (variant, NO_PREFIX unless set).
     */
    public m0_2(int kind, boolean flag) {
        if (kind == 2) {
            h = mac.HmacVariant.NO_PREFIX;
        }
    }

    /** The keyboard manager: f holds its KeyResponder[], the KeyStateResponder first. */
    public m0_2(app.flutter.keyboard.KeyResponder[] responders) {
        f = responders;
    }

    /** Keyboard manager: hands the key event to every responder; true when one of them handled it. */
    public boolean handleEvent(android.view.KeyEvent event) {
        boolean[] handled = {false};
        for (app.flutter.keyboard.KeyResponder responder : (app.flutter.keyboard.KeyResponder[]) f) {
            responder.handleEvent(event, answer -> handled[0] |= answer);
        }
        return handled[0];
    }

    public void setKeySizeBytes(int keySizeBytes) {
        f = keySizeBytes;
    }

    public void setTagSizeBytes(int tagSizeBytes) {
        g = tagSizeBytes;
    }

    public daead.AesSivKey buildAesSivKey() throws GeneralSecurityException {
        return new daead.AesSivKey((daead.AesSivParameters) f, (secrets.SecretHolder) g, (Integer) h);
    }

    public mac.AesCmacKey buildAesCmacKey() throws GeneralSecurityException {
        return new mac.AesCmacKey((mac.AesCmacParameters) f, (secrets.SecretHolder) g, (Integer) h);
    }

    public mac.AesCmacParameters buildAesCmacParameters() throws GeneralSecurityException {
        return new mac.AesCmacParameters((Integer) f, (Integer) g, (mac.HmacVariant) h);
    }
}
