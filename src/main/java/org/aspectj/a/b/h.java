package org.aspectj.a.b;

import java.lang.reflect.Modifier;

/**
 * Helper class for formatting modifiers, type names, parameter lists and throws clauses.
 */
public class h
{
    // use simple class names for type names
    public boolean a = true;    

    // list the parameter types instead of "()" or "(..)"
    public boolean b = true;

    // append the throws clause
    public boolean c = false;

    // prefix the modifiers
    public boolean d = false;

    // use simple class names for explicitly named types
    public boolean e = false;

    public boolean f = true;

    public boolean g = true;

    public int i;

    // short, middle and long formats
    public static h j;
    public static h k;
    public static h l;

    /**
     * The three shared instances are public and mutable, so changing a flag on one affects every
     * caller using it.
     */
    static
    {
        j = new h();

        j.a = true;
        j.b = false;
        j.c = false;
        j.d = false;
        j.e = true;
        j.f = false;
        j.g = false;

        j.i = 0;

        k = new h();

        k.a = true;
        k.b = true;
        k.c = false;
        k.d = false;
        k.e = false;

        j.i = 1;

        l = new h();

        l.a = false;
        l.b = true;
        l.c = false;
        l.d = true;
        l.e = false;
        l.h = false;

        l.i = 2;
    }

    /**
     * This initializer runs inside each new h(), so the false stored in l.h by the static block
     * stays.
     */
    public boolean h = true;

    public h()
    {
    }

    /**
     * Returns "" unless d is set or when no modifier bits are present; otherwise adds a trailing
     * space, e.g. PUBLIC|STATIC gives "public static ".
     */
    public String a(int modifiers)
    {
        if (!d) return "";
        String prefix = Modifier.toString(modifiers);
        if (prefix.length() == 0) return "";
        prefix += " ";
        return prefix;
    }

    /**
     * Abbreviation follows a here, but e in the two-argument form below.
     */
    public String a(Class type)
    {
        return a(type, type.getName(), this.a);
    }

    public String a(Class type, String typeName)
    {
        return a(type, typeName, this.e);
    }

    /**
     * A null type prints as "ANONYMOUS". Arrays recurse on the component and add one "[]" per
     * dimension, so int[][] gives "int[][]".
     */
    public String a(Class type, String typeName, boolean abbreviateNames)
    {
        if (type == null) return "ANONYMOUS";
        if (type.isArray())
        {
            Class componentType = type.getComponentType();
            // The component's own name is used because typeName names the array type.
            return a(componentType, componentType.getName(), abbreviateNames) + "[]";
        }
        else
        {
            // Abbreviating before replacing '$' keeps the outer class: "java.util.Map$Entry"
            // becomes "Map.Entry".
            if (abbreviateNames) typeName = b(typeName);
            return typeName.replace('$', '.');
        }
    }

    // strip off any names before the last dash
    public String a(String s)
    {
        int dash_index = s.lastIndexOf((int) '-');
        if (dash_index == -1) { return s; }
        return s.substring(dash_index + 1);
    }

    /**
     * The ", " separator goes only between entries, and an empty array appends nothing.
     */
    public void a(StringBuffer buf, Class[] types)
    {
        for (int i = 0; i < types.length; i++)
        {
            if (i > 0)
            {
                buf.append(", ");
            }
            buf.append(a(types[i]));
        }
    }

    /**
     * Take off everything before the last dot, if a dot exists.
     */
    public String b(String str)
    {
        // Example: "java.lang.String" becomes "String".
        int i = str.lastIndexOf((int) '.');
        if (i == -1) return str;
        return str.substring(i + 1);
    }

    /**
     * Null types append nothing, not even "()".
     */
    public void b(StringBuffer buf, Class[] types)
    {
        if (types == null) return;

        String params;

        if (!b)
            params = (types.length == 0 ? "()" : "(..)");
        else
        {
            buf.append("(");
            a(buf, types);
            params = ")";
        }

        buf.append(params);
    }

    /**
     * Appends nothing unless c is set and the array is non-empty.
     */
    public void c(StringBuffer buf, Class[] types)
    {
        if (!c) return;
        if (types == null) return;

        if (types.length != 0)
        {
            buf.append(" throws ");
            a(buf, types);
        }
    }

}
