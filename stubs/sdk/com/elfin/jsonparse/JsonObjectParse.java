/*
 * Stand-in for the JSON-to-bean parser com.elfin.jsonparse.JsonObjectParse, which no registry
 * serves. It holds only what the app calls: new JsonObjectParse(json, Bean.class).getObj().
 */
package com.elfin.jsonparse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Creates the bean with its no-arg constructor and copies each top-level key of the JSON object,
 * as a String, into the bean's String field of the same name, and into its fields named key_N
 * (a number) and key_D (a date) where the bean has them. String fields that no key fills are left
 * as "", and list fields keep what the bean made them.
 */
public class JsonObjectParse {

	private Object obj;

	public JsonObjectParse(String json, Class<?> cls) {
		try {
			obj = cls.getDeclaredConstructor().newInstance();
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = object.isNull(key) ? "" : String.valueOf(object.get(key));
				for (String name : new String[] { key, key + "_N", key + "_D" }) {
					Field field = stringField(cls, name);
					if (field != null) {
						field.set(obj, value);
					}
				}
			}
			for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						if (field.get(obj) == null) {
							field.set(obj, "");
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot parse " + cls.getSimpleName() + " from " + json, e);
		}
	}

	private static Field stringField(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					return field;
				}
				return null;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	public Object getObj() {
		return obj;
	}
}
