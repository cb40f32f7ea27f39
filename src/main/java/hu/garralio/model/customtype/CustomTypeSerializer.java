/*
 * ActiveAndroid type serializer that stores HashMapProperty values in a String column and rebuilds
 * them on load, handing both directions to HashMapProperty.Serializer's URL-encoded name=value
 * format.
 */
package hu.garralio.model.customtype;

import com.activeandroid.serializer.TypeSerializer;

import hu.garralio.repo.HashMapProperty;

public class CustomTypeSerializer extends TypeSerializer {

	@Override
	public Object deserialize(Object data) {
		
		return HashMapProperty.Serializer.deserialize((String)data);
	}

	@Override
	public Class<?> getDeserializedType() {
	
		return HashMapProperty.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public Object serialize(Object data) {
		
		return HashMapProperty.Serializer.serialize((HashMapProperty)data);
	}

	

}
