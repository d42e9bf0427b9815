// Stand-in for GeckoLib 3's IBone.
package software.bernie.geckolib3.core.processor;

public interface IBone {
    String getName();
}
