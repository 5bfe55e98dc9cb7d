package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Stand-in for Minecraft's ban entry: when the ban was made (now, if not given), by whom, until when ("forever"
// when it has no end) and why, kept in the list file beside the banned user or address.
public abstract class BanListEntry<T> extends StoredUserEntry<T> {
    private static final String FOREVER = "forever";
    private final Date created;
    private final String source;
    private final Date expires;
    private final String reason;

    public BanListEntry(T user, Date created, String source, Date expires, String reason) {
        super(user);
        this.created = created != null ? created : new Date();
        // A null source or reason stays null here; Minecraft fills in default text.
        this.source = source;
        this.expires = expires;
        this.reason = reason;
    }

    protected BanListEntry(T user, JsonObject json) {
        this(user, date(json, "created"), text(json, "source"), date(json, "expires"), text(json, "reason"));
    }

    public Date getCreated() {
        return created;
    }

    public String getSource() {
        return source;
    }

    public Date getExpires() {
        return expires;
    }

    public String getReason() {
        return reason;
    }

    @Override
    protected void serialize(JsonObject json) {
        json.addProperty("created", format().format(created));
        json.addProperty("source", source);
        json.addProperty("expires", expires != null ? format().format(expires) : FOREVER);
        json.addProperty("reason", reason);
    }

    // Dates are written in UTC, so that a file reads the same on every machine
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT);
        // Minecraft's format keeps the machine's default time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static Date date(JsonObject json, String key) {
        String value = text(json, key);
        try {
            return value != null && !value.equals(FOREVER) ? format().parse(value) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
