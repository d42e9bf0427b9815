// Stand-in for Forge's Capability: one identity object per capability interface name.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    private volatile boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }

    void markRegistered() {
        registered = true;
    }
}
