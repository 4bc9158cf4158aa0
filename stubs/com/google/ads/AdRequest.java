// Stand-in for the old AdMob SDK's AdRequest (com.google.ads): Play services ads serves a class of
// this name for mediation adapters, without the public constructor the app calls, so this one
// shadows it in the build. An empty request; the stand-in AdView loads nothing with it.
package com.google.ads;

public class AdRequest {
}
