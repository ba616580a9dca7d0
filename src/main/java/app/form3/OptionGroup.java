/*
 * Holds one group of survey elements: label, hint, subtitle, count limits, a hidden flag, an
 * element-handling mode and loose value maps, filled by Gson from JSON keys and passed between
 * Android components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Value maps are flattened when parcelled: "address" entries travel as
 * Address2 parcelables and the rest as strings, so after a round trip every non-address value is a
 * String. The equals and hashCode methods compare the same eight fields and ignore name, hidden,
 * handling mode and sort order.
 */
package app.form3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import logging.Logger;
import app.models.Address2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Two groups with different names but the same content compare equal, so the name is no key for
 * sets or maps of groups.
 */
public class OptionGroup implements Parcelable {

    @SerializedName("name")
    private String name;

    /**
     * Gson maps the JSON strings "condition" and "manual" onto the enum constants below.
     */
    @SerializedName("elementsHandlingMode")
    private HandlingMode elementsHandlingMode;

    @SerializedName("label")
    private String label;

    @SerializedName("hint")
    private String hint;

    /**
     * Read from the JSON key "subheader", not "subtitle".
     */
    @SerializedName("subheader")
    private String subtitle;

    @SerializedName("multiple")
    private boolean multiple;

    @SerializedName("min")
    private int min;

    @SerializedName("max")
    private int max;

    @SerializedName("elements")
    private ArrayList<SurveyElement> elements;

    /**
     * Each entry is a free-form map whose values keep the types Gson gave them, such as String,
     * Double or Boolean.
     */
    @SerializedName("values")
    private ArrayList<Map<String, Object>> values;

    @SerializedName("isHidden")
    private boolean hidden;

    /**
     * Gson still fills this from a "sortOrder" key, but it is neither parcelled nor compared, so
     * it resets to 0 after a parcel round trip.
     */
    private int sortOrder;

    public OptionGroup() {
    }

    /**
     * Keeps only entries whose value is a String; null values fail the instanceof test and are
     * dropped. For example {"a":"x","b":2.0} becomes {"a":"x"}.
     */
    private Map<String, String> toStringMap(Map<String, Object> map) {
        Map<String, String> map1 = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                map1.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map1;
    }

    public void setValues(ArrayList<Map<String, Object>> values) {
        this.values = values;
    }

    /**
     * Linear scan that returns the first element with the given name, or null when the list is
     * null or nothing matches. Elements with a null name are skipped.
     */
    public SurveyElement findElement(String name) {
        if (elements != null) {
            for (SurveyElement element : elements) {
                String elName = element.getName();
                if (elName != null && elName.equals(name)) return element;
            }
        }
        return null;
    }

    public ArrayList<SurveyElement> getElements() {
        return elements;
    }

    public HandlingMode getElementsHandlingMode() {
        return elementsHandlingMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OptionGroup)) return false;

        OptionGroup that = (OptionGroup) o;

        if (multiple != that.multiple) return false;
        if (min != that.min) return false;
        if (max != that.max) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (hint != null ? !hint.equals(that.hint) : that.hint != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (elements != null ? !elements.equals(that.elements) : that.elements != null)
            return false;
        return values != null ? values.equals(that.values) : that.values == null;

    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A non-positive max means no limit and gives 99. Otherwise max is raised to at least the
     * minimum count: min 3 with max 2 gives 3, and min 0 with max 1 gives 1.
     */
    public int getMaxCount() {
        return max <= 0 ? 99 : (max <= getMinCount() ? getMinCount() : max);
    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (multiple ? 1 : 0);
        result = 31 * result + min;
        result = 31 * result + max;
        result = 31 * result + (elements != null ? elements.hashCode() : 0);
        result = 31 * result + (values != null ? values.hashCode() : 0);
        return result;
    }

    /**
     * A non-positive min is treated as 1, so at least one choice is always required.
     */
    public int getMinCount() {
        return min <= 0 ? 1 : min;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Builds a new list on each call. Maps left empty after filtering are omitted, so positions
     * may not line up with getValues.
     */
    @Deprecated
    public ArrayList<Map<String, String>> getStringValues() {
        ArrayList<Map<String, String>> values = new ArrayList<>();
        if (this.values != null) {
            for (Map<String, Object> map : this.values) {
                Map<String, String> map1 = toStringMap(map);
                if (map1.size() > 0) values.add(map1);
            }
        }
        return values;
    }

    @Override
    public String toString() {
        return "Group{" +
                ", label='" + label + '\'' +
                ", hint='" + hint + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", multiple=" + multiple +
                ", min=" + min +
                ", max=" + max +
                ", elements=" + elements +
                ", values=" + values +
                '}';
    }

    public ArrayList<Map<String, Object>> getValues() {
        return values;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMultiple() {
        return multiple;
    }

    /**
     * Field order must mirror writeToParcel; a mismatch shifts every later read.
     */
    protected OptionGroup(Parcel in) {
        name = in.readString();
        label = in.readString();
        hint = in.readString();
        subtitle = in.readString();
        multiple = in.readByte() != 0;
        min = in.readInt();
        max = in.readInt();
        hidden = in.readByte() != 0;
        elements = in.createTypedArrayList(SurveyElement.CREATOR);
        // -1 marks a null handling mode; any other number goes through fromValue.
        int i = in.readInt();
        elementsHandlingMode = i == -1 ? null : HandlingMode.fromValue(i);

        //noinspection ConstantConditions
        values = new ArrayList<>();
        // A negative count restores a null list; otherwise that many maps are read back with
        // readMap.
        int size = in.readInt();
        values = size >= 0 ? new ArrayList<Map<String, Object>>() : null;
        if (values != null) {
            for (int j = 0; j < size; j++) {
                Map<String, Object> el = readMap(in);
                values.add(el);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(hint);
        dest.writeString(subtitle);
        dest.writeByte(multiple ? (byte) 1 : (byte) 0);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeByte(hidden ? (byte) 1 : (byte) 0);
        dest.writeTypedList(elements);
        // -1 is the sentinel for a null mode, matching the constructor's check.
        dest.writeInt(elementsHandlingMode == null ? -1 : elementsHandlingMode.getValue());
        // The size comes first so the reader knows how many maps follow, and -1 distinguishes a
        // null list from an empty one.
        if (values != null) {
            dest.writeInt(values.size());
            for (Map<String, Object> value : values) {
                writeMap(dest, value);
            }
        } else {
            dest.writeInt(-1);
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public enum HandlingMode {
        @SerializedName("condition") CONDITION(0),
        @SerializedName("manual") MANUAL(1);

        private int value;

        HandlingMode(int value) {
            this.value = value;
        }

        /**
         * Unknown numbers fall back to MANUAL instead of returning null, so a parcelled mode never
         * becomes null by mismatch.
         */
        public static HandlingMode fromValue(int value) {
            for (HandlingMode a : HandlingMode.values()) {
                if (a.getValue() == value) return a;
            }
            return HandlingMode.MANUAL;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Android calls this to rebuild instances and typed arrays from a parcel.
     */
    public static final Creator<OptionGroup> CREATOR = new Creator<OptionGroup>() {
        @Override
        public OptionGroup createFromParcel(Parcel in) {
            return new OptionGroup(in);
        }

        @Override
        public OptionGroup[] newArray(int size) {
            return new OptionGroup[size];
        }
    };

    // The "address" entry is written as a parcelable, every other value as a string.
    private void writeMap(Parcel parcel, Map<String, Object> map) {
        // A null map is written as count 0, so it reads back as an empty map rather than null.
        if (map == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(map.size());
            for (Map.Entry<String, Object> e : map.entrySet()) {
                String key = e.getKey();
                parcel.writeString(key);
                Object value = e.getValue();
                // Gson gives a nested JSON object as a Map, so it is turned into an Address2
                // before parcelling.
                if (key.equals("address") && value instanceof Map) {
                    parcel.writeParcelable(Address2.fromMap((Map<String, Object>) value), 0);
                } else if (value instanceof Address2) {
                    parcel.writeParcelable((Address2) value, 0);
                } else if (value instanceof Double) {
                    parcel.writeString(String.valueOf((Double) value));
                } else if (value instanceof Boolean) {
                    parcel.writeString(String.valueOf((Boolean) value));
                } else if (value instanceof String) {
                    parcel.writeString((String) value);
                } else {
                    parcel.writeString(value == null ? null : value.toString());
                }
            }
        }
    }

    /**
     * Reads a count and then that many key/value pairs into a HashMap sized to the count. Under
     * the "address" key the value is read as a parcelable with Address2's class loader, and a
     * failure is logged and that entry left out; every other key's value is read as a string.
     */
    private Map<String, Object> readMap(Parcel parcel) {
        int count = parcel.readInt();
        Map<String, Object> map = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            String key = parcel.readString();
            if (key != null) {
                if (key.equals("address")) {
                    try {
                        map.put(key, parcel.readParcelable(Address2.class.getClassLoader()));
                    } catch (Exception e) {
                        Logger.tag("readMap").error("readMap", e);
                    }
                } else {
                    map.put(key, parcel.readString());
                }
            }
        }
        return map;
    }
}
