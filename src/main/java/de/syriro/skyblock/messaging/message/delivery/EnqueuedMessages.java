/*
 * Plain holder that Gson maps to and from messages.json: for each player UUID, that player's
 * pending messages as serialized strings, oldest first.
 */
package de.syriro.skyblock.messaging.message.delivery;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EnqueuedMessages {
    private Map<UUID, List<String>> queuedMessages;

    public EnqueuedMessages(final Map<UUID, List<String>> queuedMessages) {
        this.queuedMessages = queuedMessages;
    }

    public Map<UUID, List<String>> getQueuedMessages() {
        return queuedMessages;
    }

    public void setQueuedMessages(Map<UUID, List<String>> queuedMessages) {
        this.queuedMessages = queuedMessages;
    }
}
