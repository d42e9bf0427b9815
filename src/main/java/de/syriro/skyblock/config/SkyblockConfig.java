/*
 * Builds three Forge config specs once, when SkyblockConfig itself is first initialized: the
 * server spec gets minion worker and party options, while the client and common specs are built
 * with no entries. Each nested class fills a builder and the outer static block turns that builder
 * into the spec. The Server IntValue fields are assigned inside that static block, so they stay
 * null until SkyblockConfig has been initialized, even if the nested Server class is touched
 * first.
 */
package de.syriro.skyblock.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class SkyblockConfig {
    public static final ForgeConfigSpec SERVER_CONFIG_SPEC;
    public static final ForgeConfigSpec CLIENT_CONFIG_SPEC;
    public static final ForgeConfigSpec COMMON_CONFIG_SPEC;

    static {
        final ForgeConfigSpec.Builder serverConfig = new ForgeConfigSpec.Builder();
        Server.setupConfig(serverConfig);
        SERVER_CONFIG_SPEC = serverConfig.build();

        final ForgeConfigSpec.Builder clientConfig = new ForgeConfigSpec.Builder();
        Client.setupConfig(clientConfig);
        CLIENT_CONFIG_SPEC = clientConfig.build();

        final ForgeConfigSpec.Builder commonConfig = new ForgeConfigSpec.Builder();
        Common.setupConfig(commonConfig);
        COMMON_CONFIG_SPEC = commonConfig.build();
    }

    public static class Server {
        /**
         * Stored under minion.worker.threadCount with default 1 and an accepted range of 1 to 32.
         */
        public static ForgeConfigSpec.IntValue MINION_WORKER_THREAD_COUNT;
        public static ForgeConfigSpec.IntValue PARTY_INITIAL_MAX_MEMBER_COUNT;
        public static ForgeConfigSpec.IntValue PARTY_INITIAL_MAX_MINION_COUNT;

        /**
         * Each push opens a nested section and each pop closes one, so they must stay balanced;
         * two pops follow the worker value because it sits two levels deep, under minion and then
         * worker.
         */
        private static void setupConfig(final ForgeConfigSpec.Builder forgeConfigSpec) {
            //Minion Config
            forgeConfigSpec.comment("Minion Options").push("minion");
            forgeConfigSpec.comment("Minion Worker Options").push("worker");
            MINION_WORKER_THREAD_COUNT = forgeConfigSpec.comment("Amount of Threads used to run the Minion Tasks.",
                            "Using more Threads then your CPU can handle at once will cause Minion Tasks to not get executed in time")
                    .defineInRange("threadCount", 1, 1, 32);
            forgeConfigSpec.pop();
            forgeConfigSpec.pop();

            //Party Config
            forgeConfigSpec.comment("Party Options").push("party");
            // Keys party.initialPartySize (default 4) and party.initialMinionAmount (default 5),
            // both limited to 1 through 1000.
            PARTY_INITIAL_MAX_MEMBER_COUNT = forgeConfigSpec.comment("Initial size of a Party")
                    .defineInRange("initialPartySize", 4, 1, 1000);
            PARTY_INITIAL_MAX_MINION_COUNT = forgeConfigSpec.comment("Initial amount of Minions per Party")
                    .defineInRange("initialMinionAmount", 5, 1, 1000);
            forgeConfigSpec.pop();
        }
    }

    public static class Client {
        /**
         * Adds nothing, so CLIENT_CONFIG_SPEC is built from an empty builder; Common below does
         * the same for COMMON_CONFIG_SPEC.
         */
        private static void setupConfig(final ForgeConfigSpec.Builder clientConfig) {

        }
    }

    public static class Common {
        private static void setupConfig(final ForgeConfigSpec.Builder commonConfig) {

        }
    }
}
