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

    default MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(getContents()).setStyle(getStyle());
        for (Component s : getSiblings()) copy.m_7220_(s.m_6881_());
        return copy;
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
    static MutableComponent m_237119_() { return new MutableComponent(ComponentContents.EMPTY); }

    final class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
        private static final String[] FLAGS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

        private Serializer() {}

        public static String m_130703_(Component c) { return GSON.toJson(serialize(c)); }

        @Nullable
        public static MutableComponent m_130701_(String json) {
            return json == null ? null : deserialize(JsonParser.parseString(json));
        }

        public static JsonElement serialize(Component c) {
            JsonObject o = new JsonObject();
            ComponentContents contents = c.getContents();
            if (contents instanceof TranslatableContents t) {
                o.addProperty("translate", t.getKey());
                if (t.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.getArgs()) with.add(serializeArg(a));
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", contents.resolve());
            }
            Style s = c.getStyle();
            if (s.getColor() != null) o.addProperty("color", s.getColor().getName());
            Boolean[] flags = s.rawFlags();
            for (int i = 0; i < FLAGS.length; i++) if (flags[i] != null) o.addProperty(FLAGS[i], flags[i]);
            HoverEvent h = s.getHoverEvent();
            if (h != null) {
                JsonObject ho = new JsonObject();
                ho.addProperty("action", h.getAction().getName());
                Component text = h.getValue(HoverEvent.Action.f_130831_);
                if (text != null) ho.add("contents", serialize(text));
                o.add("hoverEvent", ho);
            }
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.getSiblings()) extra.add(serialize(sib));
                o.add("extra", extra);
            }
            return o;
        }

        private static JsonElement serializeArg(@Nullable Object a) {
            if (a instanceof Component c) return serialize(c);
            if (a instanceof Number n) return new JsonPrimitive(n);
            if (a instanceof Boolean b) return new JsonPrimitive(b);
            return new JsonPrimitive(String.valueOf(a));
        }

        @Nullable
        public static MutableComponent deserialize(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement el : e.getAsJsonArray()) {
                    MutableComponent part = deserialize(el);
                    if (part == null) continue;
                    if (first == null) first = part; else first.m_7220_(part);
                }
                if (first == null) throw new JsonParseException("Empty component array");
                return first;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("text")) {
                c = m_237113_(o.get("text").getAsString());
            } else if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = deserializeArg(with.get(i));
                c = m_237110_(o.get("translate").getAsString(), args);
            } else {
                throw new JsonParseException("Unsupported component: " + o);
            }
            Style s = Style.EMPTY;
            if (o.has("color")) {
                ChatFormatting f = ChatFormatting.getByName(o.get("color").getAsString());
                if (f != null && f.isColor()) s = s.withColor(f);
            }
            Boolean[] flags = new Boolean[FLAGS.length];
            for (int i = 0; i < FLAGS.length; i++) if (o.has(FLAGS[i])) flags[i] = o.get(FLAGS[i]).getAsBoolean();
            s = s.withBold(flags[0]).withItalic(flags[1]).withUnderlined(flags[2]).withStrikethrough(flags[3]).withObfuscated(flags[4]);
            if (o.has("hoverEvent")) {
                JsonObject ho = o.getAsJsonObject("hoverEvent");
                JsonElement value = ho.has("contents") ? ho.get("contents") : ho.get("value");
                if (HoverEvent.Action.getByName(ho.get("action").getAsString()) == HoverEvent.Action.f_130831_ && value != null) {
                    MutableComponent text = deserialize(value);
                    if (text != null) s = s.withHoverEvent(new HoverEvent(HoverEvent.Action.f_130831_, text));
                }
            }
            c.setStyle(s);
            if (o.has("extra")) for (JsonElement el : o.getAsJsonArray("extra")) {
                MutableComponent sib = deserialize(el);
                if (sib != null) c.m_7220_(sib);
            }
            return c;
        }

        @Nullable
        private static Object deserializeArg(JsonElement e) {
            if (e.isJsonNull()) return "null";
            if (!e.isJsonPrimitive()) return deserialize(e);
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (!p.isNumber()) return p.getAsString();
            String num = p.getAsString();
            if (num.matches("-?\\d+")) {
                try { return Integer.parseInt(num); } catch (NumberFormatException ignored) {}
                try { return Long.parseLong(num); } catch (NumberFormatException ignored) {}
            }
            return p.getAsDouble();
        }
    }
}
