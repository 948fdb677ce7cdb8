// Stand-in for the flutter-webrtc plugin's method-call handler.
package com.cloudwebrtc.webrtc;

import java.util.LinkedHashMap;
import org.webrtc.VideoTrack;

public class MethodCallHandlerImpl {
    /** The calls handed off, by name: first, track and third. */
    public final LinkedHashMap<String, Object[]> calls = new LinkedHashMap<>();

    public static void handOff(MethodCallHandlerImpl handler, String name, String first, VideoTrack track, String third) {
        handler.calls.put(name, new Object[]{first, track, third});
    }
}
