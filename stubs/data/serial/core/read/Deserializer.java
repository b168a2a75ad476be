// Stand-in for the data.serial XML binder: reads a bean from XML with jackson-dataformat-xml
// (setters or private fields; unknown elements are skipped).
package data.serial.core.read;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Deserializer {
	private static final XmlMapper MAPPER = new XmlMapper();

	static {
		MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
	}

	public Object deserialize(InputStream stream, Class targetClass) {
		try {
			return MAPPER.readValue(stream, targetClass);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
