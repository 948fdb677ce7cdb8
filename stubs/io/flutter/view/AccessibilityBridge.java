// Stand-in for the Flutter engine's AccessibilityBridge.
package io.flutter.view;

/**
 * Empty in this stub, unlike Flutter's, which maps semantics to Android accessibility nodes.
 */
public class AccessibilityBridge {
}
