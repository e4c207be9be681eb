// Stand-in for Crouton's Style (the Crouton library is not served): the style fields that the copy of Crouton in unnamed reads.
package unnamed;

public class CroutonStyle {
    public int backgroundColorResourceId;
    public int backgroundColorValue;
    public CroutonConfiguration configuration;
    public int heightFill;
    public int padding;
    public int textAlignment;
    public int textColorResourceId;
    public int textColorValue;
    public int textSize;
    public int widthFill;
}
