// Stand-in for Minecraft's chat Component: own small implementation.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Style getStyle();
    ComponentContents getContents();
    List<Component> getSiblings();

    default String getString() {
        StringBuilder sb = new StringBuilder(getContents().resolve());
        for (Component s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }

    default MutableComponent m_6881_() {   // copy
        MutableComponent copy = new MutableComponent(getContents()).setStyle(getStyle());
        for (Component s : getSiblings()) copy.m_7220_(s.m_6881_());
        return copy;
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }   // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); }   // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    static MutableComponent m_237119_() { return new MutableComponent(ComponentContents.EMPTY); }   // empty

    // The game's JSON form: text or translate/with, color, format flags, show_text hoverEvent, extra.
    final class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

        private Serializer() {}

        public static String m_130703_(Component c) { return GSON.toJson(serialize(c)); }   // toJson

        // JSON null reads as no component.
        @Nullable
        public static MutableComponent m_130701_(String json) {   // fromJson
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e == null || e.isJsonNull() ? null : deserialize(e);
        }

        private static JsonElement serialize(Component c) {
            JsonObject o = new JsonObject();
            if (c.getContents() instanceof TranslatableContents t) {
                o.addProperty("translate", t.key());
                if (t.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.args()) {
                        // Numbers and booleans stay JSON numbers and booleans here. Minecraft's
                        // serializer writes every non-component argument as a string, so 5 goes
                        // out as "5" there.
                        with.add(a instanceof Component arg ? serialize(arg) : a instanceof Number || a instanceof Boolean ? GSON.toJsonTree(a) : new JsonPrimitive(String.valueOf(a)));
                    }
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c.getContents().resolve());
            }
            Style s = c.getStyle();
            if (s.getColor() != null) o.addProperty("color", s.getColor().getName());
            for (int i = 0; i < Style.FLAGS.length; i++) {
                if (s.getFlag(i) != null) o.addProperty(Style.FLAGS[i], s.getFlag(i));
            }
            if (s.getHoverEvent() != null) {
                JsonObject hover = new JsonObject();
                hover.addProperty("action", HoverEvent.Action.f_130831_.getName());
                hover.add("contents", serialize(s.getHoverEvent().getValue(HoverEvent.Action.f_130831_)));
                o.add("hoverEvent", hover);
            }
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.getSiblings()) extra.add(serialize(sibling));
                o.add("extra", extra);
            }
            return o;
        }

        // A plain string reads as literal text.
        private static MutableComponent deserialize(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            // A JSON array throws here. Minecraft's serializer reads an array as its first
            // element, with the rest appended as siblings.
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = deserializeArg(with.get(i));
                c = m_237110_(o.get("translate").getAsString(), args);
            } else {
                c = m_237113_(o.get("text").getAsString());
            }
            Style s = Style.EMPTY;
            ChatFormatting color = o.has("color") ? ChatFormatting.getByName(o.get("color").getAsString()) : null;
            if (color != null && color.isColor()) s = s.applyFormat(color);
            for (int i = 0; i < Style.FLAGS.length; i++) {
                if (o.has(Style.FLAGS[i])) s = s.withFlag(i, o.get(Style.FLAGS[i]).getAsBoolean());
            }
            JsonObject hover = o.getAsJsonObject("hoverEvent");
            // Only show_text hover events are read, and other actions are dropped without error;
            // Minecraft's serializer also reads show_item and show_entity.
            if (hover != null && hover.get("action").getAsString().equals(HoverEvent.Action.f_130831_.getName())) {
                s = s.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, deserialize(hover.get("contents"))));
            }
            c.setStyle(s);
            if (o.has("extra")) {
                for (JsonElement sibling : o.getAsJsonArray("extra")) c.m_7220_(deserialize(sibling));
            }
            return c;
        }

        // Whole numbers come back as Integer or Long, like the arguments that were written.
        private static Object deserializeArg(JsonElement e) {
            if (!e.isJsonPrimitive()) return deserialize(e);
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (!p.isNumber()) return p.isBoolean() ? p.getAsBoolean() : p.getAsString();
            try {
                long value = Long.parseLong(p.getAsString());
                return value == (int) value ? (Object) (int) value : (Object) value;
            } catch (NumberFormatException ex) {
                return p.getAsDouble();
            }
        }
    }
}
