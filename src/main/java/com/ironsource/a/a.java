/*
 * Holds request settings copied from an a_2 builder, whose constructor supplies defaults: an empty
 * string, false flags, "POST" and an empty pair list.
 */
package com.ironsource.a;

import android.util.Pair;

import java.util.ArrayList;

public final class a
{

    public String ooooooo;
    public boolean b;
    public String Ooooooo;
    public d oOooooo;
    public boolean OOooooo;
    public ArrayList<Pair<String, String>> oooOooo;

    public a(a_2 builder)
    {
        OOooooo = false;
        ooooooo = builder.ooooooo;
        b = builder.b;
        Ooooooo = builder.c;
        oOooooo = builder.d;
        OOooooo = builder.e;
        if (builder.f != null)
        {
            // The pair list is copied into a new ArrayList, so later changes to the builder's list
            // don't reach this object; it stays null if the builder's list was set to null.
            oooOooo = new ArrayList<>(builder.f);
        }
    }


    public static final class a_2
    {

        public String ooooooo;
        public boolean b;
        public String c;
        public d d;
        public boolean e;
        public ArrayList<Pair<String, String>> f;

        public a_2(String s)
        {
            ooooooo = "";
            b = false;
            c = "POST";
            e = false;
            f = new ArrayList<>();
            // A null or empty argument leaves the default empty string.
            if (s != null && !s.isEmpty())
            {
                ooooooo = s;
            }
        }

    }

}
