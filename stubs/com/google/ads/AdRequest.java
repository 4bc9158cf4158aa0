// Stand-in for the old AdMob SDK's AdRequest (com.google.ads), which no served package has (Play
// services ads has a class of this name for mediation adapters, without the public constructor the
// app calls). An empty request; the stand-in AdView loads nothing with it.
package com.google.ads;

public class AdRequest {
}
