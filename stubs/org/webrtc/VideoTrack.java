// Stand-in for native WebRTC's video track, which can't run here.
package org.webrtc;

/**
 * Empty in this stub, unlike WebRTC's, which wraps a native track and accepts sinks.
 */
public class VideoTrack {
}
