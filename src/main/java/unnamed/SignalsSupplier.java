/*
 * Each get call returns a new Handler2 built with Stage.SIGNALS and Stage.RENDERER.
 */
package unnamed;

public final class SignalsSupplier implements Provider {
	@Override
	public final Object get() {
		return new Handler2(Stage.SIGNALS, Stage.RENDERER);
	}
}
