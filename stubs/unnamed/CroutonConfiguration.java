// Stand-in for Crouton's Configuration (the Crouton library is not served): the in and out animations a Crouton style names.
package unnamed;

public class CroutonConfiguration {
    public int inAnimationResId;
    public int outAnimationResId;
}
