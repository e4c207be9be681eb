// Stand-in for d, the ironSource ad SDK (not served): only the members the first commit's files call.
package com.ironsource.a;

public class d {
}
