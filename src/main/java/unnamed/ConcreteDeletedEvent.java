/*
 * Immutable event that carries the one makeup whose download state changed, exactly as passed to
 * the constructor.
 */
package unnamed;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

/**
 * Posted on the EventBus when a makeup's download state changed (deleted or newly downloaded).
 */
public class ConcreteDeletedEvent {
    public final ThemeMakeupConcrete concrete;

    public ConcreteDeletedEvent(ThemeMakeupConcrete concrete) {
        this.concrete = concrete;
    }
}
