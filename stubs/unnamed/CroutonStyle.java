// Stand-in for CroutonStyle, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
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
