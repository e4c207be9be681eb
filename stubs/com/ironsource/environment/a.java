// Stand-in for the ironSource ad SDK's environment class a (not served): carries nothing here.
package com.ironsource.environment;

public class a {
}
