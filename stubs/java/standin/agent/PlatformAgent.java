// Stand-in host: Mixin platform agent that names the side, so the config's "client" mixins apply.
package standin.agent;

import java.util.Collection;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class PlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() { }
    @Override public String getSideName() { return System.getProperty("standin.side", "CLIENT"); }
    @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
}
