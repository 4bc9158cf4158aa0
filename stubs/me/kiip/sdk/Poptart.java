// Stand-in for Kiip's Poptart (Maven Central doesn't serve Kiip): the reward a moment would show.
// The stand-in Kiip never hands one out.
package me.kiip.sdk;

public class Poptart {
}
