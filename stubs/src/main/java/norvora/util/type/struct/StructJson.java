// Stand-in for the host platform: how the stand-in writes structs and evidence records as JSON.
package norvora.util.type.struct;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import norvora.util.type.Date;
import norvora.util.type.DateTime;

/** Dates as ISO text ("" for the zero date); a StructList as an array of its elements. */
public final class StructJson {

  private StructJson() {
  }

  public static GsonBuilder builder() {
    return new GsonBuilder()
      .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
          out.value(value.toString());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
          return Date.fromISO8601(in.nextString());
        }
      }.nullSafe())
      .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
          out.value(value.toString());
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
          return DateTime.fromISO8601(in.nextString());
        }
      }.nullSafe())
      .registerTypeAdapterFactory(new TypeAdapterFactory() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
          if (type.getRawType() != StructList.class) {
            return null;
          }
          final Type elementType = type.getType() instanceof ParameterizedType
            ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
          final TypeAdapter element = gson.getAdapter(TypeToken.get(elementType));
          final Class elementClass = TypeToken.get(elementType).getRawType();
          return (TypeAdapter<T>) new TypeAdapter<StructList>() {
            @Override
            public void write(JsonWriter out, StructList value) throws IOException {
              out.beginArray();
              for (Object item : value) {
                element.write(out, item);
              }
              out.endArray();
            }

            @Override
            public StructList read(JsonReader in) throws IOException {
              final StructList list = new StructList(elementClass);
              in.beginArray();
              while (in.hasNext()) {
                list.add(element.read(in));
              }
              in.endArray();
              return list;
            }
          }.nullSafe();
        }
      });
  }
}
