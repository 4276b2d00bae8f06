/*
 * Static helpers that convert between JSON and objects through two lazily created shared Gson
 * instances: a plain one and one that handles only fields marked with @Expose. The string methods
 * call Gson directly. The JSONObject methods serialize the object to text first and return null
 * for a null JSONObject. Several names, such as fromJson, toJson and toJson2, are aliases for the
 * same calls.
 */
package com.zalrinex.android.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrinex.android.util.ValueUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 默认使用的是{@link Gson}
 * 
 */
public class JsonUtils {
	/**
	 * Created on the first getGson call and reused afterwards.
	 */
	private static Gson gson = null;
	private static Gson exposeGson =null;

	public static Gson getGson() {
		if (ValueUtils.isNull(gson)) {
			gson = new Gson();
		}
		return gson;
	}

	public static <T> T fromJson2(String json, Class<T> classOfT) {
		return getGson().fromJson(json, classOfT);
	}

	public static <T> T fromJsonType(String json, Type typeOfT) {
		return getGson().fromJson(json, typeOfT);
	}

	public static <T> T fromJsonObject(JSONObject jsonObject, Class<T> classOfT) {
		// JSONObject.toString gives the JSON text that Gson then parses; a null object yields null
		// without calling Gson.
		return ValueUtils.isNotNull(jsonObject) ? fromJson2(
				jsonObject.toString(), classOfT) : null;
	}

	public static <T> T fromJsonObjectType(JSONObject jsonObject, Type typeOfT) {
		return ValueUtils.isNotNull(jsonObject) ? fromJsonType(
				jsonObject.toString(), typeOfT) : null;
	}

	public static <T> T fromJson(JSONObject jsonObject, Class<T> classOfT) {
		return fromJsonObject(jsonObject, classOfT);
	}

	public static String toJson2(Object object) {
		return getGson().toJson(object);
	}

	/**
	 * Passing typeOfSrc lets Gson keep generic type arguments, such as those of a List<String>
	 * type, which toJson(Object) would take from the runtime class alone.
	 */
	public static String toJsonType(Object src, Type typeOfSrc) {
		return getGson().toJson(src, typeOfSrc);
	}

	public static String toJson2(Object src, Type typeOfSrc) {
		return toJsonType(src, typeOfSrc);
	}

	public static String toJson(Object object) {
		return toJson2(object);
	}

	public static String toJson(Object src, Type typeOfSrc) {
		return toJsonType(src, typeOfSrc);
	}
	
	/**
	 * 获取Gson实例。
	 * <p/>
	 * 该Gson实例仅仅会处理带有@Expose注解的字段。
	 * @return Gson实例
	 */
	public static Gson getExposeGson(){
		// With excludeFieldsWithoutExposeAnnotation, this instance skips every field lacking
		// @Expose, both when writing and when reading.
		if (ValueUtils.isNull(exposeGson)) {
			GsonBuilder gsonBuilder=new GsonBuilder();
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
			exposeGson=gsonBuilder.create();
		}
		return exposeGson;
	}
	
	public static <T> T  fromExposedJson(String json,Class<T> classOfT){
		return getExposeGson().fromJson(json, classOfT);
	}
	
	public static <T> T  fromExposedJsonObject(JSONObject jsonObject,Class<T> classOfT){
		return ValueUtils.isNotNull(jsonObject)?fromExposedJson(jsonObject.toString(), classOfT):null;
	}
	
}
