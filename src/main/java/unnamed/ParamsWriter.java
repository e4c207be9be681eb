/*
 * Writes a "params" JSON object that holds a nested "firstline" object with the status code,
 * followed by the entries of the params map.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class ParamsWriter implements JsonWritable {

    public final int status;
    public final Map params;

    public ParamsWriter(int status, Map params) {
        this.status = status;
        this.params = params;
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("code").value(this.status);
        writer.endObject();
        // writeMap runs after firstline closes but while params is still open, so its output sits
        // beside firstline; the next endObject closes params.
        JsonWriterUtil.writeMap(writer, params);
        writer.endObject();
    }
}
