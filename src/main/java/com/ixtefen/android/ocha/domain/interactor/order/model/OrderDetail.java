/*
 * Order header read by Gson, whose extra field arrives as a string that holds its own JSON
 * document. ExtraRawJsonTypeAdapter turns that string into the private ExtraData on read and back
 * into a string on write. getQueueNumber is the only way out to the queue number it carries.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

public class OrderDetail extends BaseOrder {
    @SerializedName("order_time")
    public long timeIn;

    @SerializedName("dine_type")
    public int dineType;

    @SerializedName("table_number")
    public int tableNumber;

    @SerializedName("customer_count")
    public int customerCount;

    @SerializedName("name")
    public String name;

    @SerializedName("note")
    public String note;

    @JsonAdapter(ExtraRawJsonTypeAdapter.class)
    @SerializedName("extra")
    private ExtraData extraData;

    public int getQueueNumber() {
        // Returns 0 when the extra string was absent, empty or unparsable, or had no queue_number
        // key.
        if (extraData == null || extraData.queueNumber == null) {
            return 0;
        }
        return extraData.queueNumber;
    }

    // the extra data travels as a JSON document stored inside a string value
    private static class ExtraRawJsonTypeAdapter extends TypeAdapter {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            writeExtra(out, (ExtraData) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readExtra(in);
        }

        public void writeExtra(JsonWriter out, ExtraData value) throws IOException {
            // Serializes the whole ExtraData with a fresh Gson and writes the result as one string
            // value, the form readExtra expects back.
            out.value(new Gson().toJson(value));
        }

        public ExtraData readExtra(JsonReader in) throws IOException {
            try {
                final String extra = in.nextString();
                // Gson maps the inner document onto ExtraData and by default ignores keys other
                // than queue_number.
                return StringUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, ExtraData.class);
            } catch (JsonSyntaxException e) {
                // Malformed inner JSON is only logged; the field becomes null so the rest of the
                // order still deserializes.
                e.printStackTrace();
                return null;
            }
        }
    }

    private static class ExtraData implements Serializable {
        @SerializedName("queue_number")
        public Integer queueNumber;
    }
}
