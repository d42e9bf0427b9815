// Stand-in for GeckoLib 3's AnimationController: asks its predicate which animation plays.
package software.bernie.geckolib3.core.controller;

import javax.annotation.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    private final String name;
    private final IAnimationPredicate<T> predicate;
    @Nullable
    private AnimationBuilder current;

    /**
     * The animatable and transition length are ignored; GeckoLib uses them for blending between
     * animations.
     */
    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> predicate) {
        this.name = name;
        this.predicate = predicate;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(AnimationBuilder builder) {
        this.current = builder;
    }

    /** The first animation the predicate set, or null when it stopped or set none. */
    @Nullable
    public String process(AnimationEvent<T> event) {
        event.setController(this);
        PlayState state = predicate.test(event);
        // GeckoLib plays the whole queue; this stub reports only the first name.
        return state == PlayState.CONTINUE && current != null && !current.getRawAnimationList().isEmpty() ? current.getRawAnimationList().get(0) : null;
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
