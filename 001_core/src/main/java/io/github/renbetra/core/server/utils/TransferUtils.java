package io.github.renbetra.core.server.utils;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.beans.PropertyDescriptor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;
import net.sf.json.util.CycleDetectionStrategy;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ArrayUtils;
import org.hibernate.Hibernate;
import org.hibernate.collection.spi.PersistentCollection;

/**
 * Turns business objects into the {@link OperationData} sent by the REST facades.
 * <p>
 * The attributes of an object are its bean properties, as json-lib reads them, less the excluded
 * names. Properties holding other entities or mapped collections are left out (the aspects add
 * type, container and master, the facades add links), but for loaded collections of values (the
 * addresses of a contact), so nothing is loaded lazily here; dates are
 * written as milliseconds. A persistable also gets "fullId" (oid:className) and "id" (the full id
 * in Base64, as REST paths take it).
 * </p>
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TransferUtils
{
	/**
	 * Never sent: account credentials.
	 */
	public static final String[] DEFAULT_EXCLUDE = { "hashedPassword", "salt", "lockToken" };

	public static final String[] GROUPES_EXCLUDE = (String[]) ArrayUtils.addAll(DEFAULT_EXCLUDE,
			new String[] { "parent", "children", "members" });

	public static final String[] ACCOUNT_EXCLUDE = (String[]) ArrayUtils.addAll(DEFAULT_EXCLUDE,
			new String[] { "owner", "rootFolder" });

	public static final String[] PERSON_EXCLUDE = (String[]) ArrayUtils.addAll(DEFAULT_EXCLUDE,
			new String[] { "owner" });

	private static final JsonValueProcessor DATE_PROCESSOR = new JsonValueProcessor()
	{
		@Override
		public Object processArrayValue(Object value, JsonConfig config)
		{
			return ((Date) value).getTime();
		}

		@Override
		public Object processObjectValue(String key, Object value, JsonConfig config)
		{
			return ((Date) value).getTime();
		}
	};

	public static OperationData toOperationData(Object object)
	{
		return toOperationData(object, DEFAULT_EXCLUDE);
	}

	public static OperationData toOperationData(Object object, String[] excludes)
	{
		OperationData data = new OperationData();
		if (object != null)
		{
			Object bean = Hibernate.unproxy(object);
			data.getAttributes().putAll(toJson(bean, excludes));
			if (bean instanceof IPersistable)
			{
				String fullId = ((IPersistable) bean).getFullIdentifier();
				data.getAttributes().put("fullId", fullId);
				data.getAttributes().put("id", encodeFullIdentifier(fullId));
			}
		}
		return data;
	}

	public static List<OperationData> toOperationData(List objects)
	{
		return toOperationData(objects, DEFAULT_EXCLUDE);
	}

	public static List<OperationData> toOperationData(List objects, String[] excludes)
	{
		List<OperationData> datas = new ArrayList<>();
		if (objects != null)
		{
			objects.forEach(o -> datas.add(toOperationData(o, excludes)));
		}
		return datas;
	}

	/**
	 * Sets the page content as the data of the result, with its paging figures as metadata.
	 */
	public static void toOperationData(PageResult pageResult, MultipleResult result)
	{
		toOperationData(pageResult, result, DEFAULT_EXCLUDE);
	}

	public static void toOperationData(PageResult pageResult, MultipleResult result, String[] excludes)
	{
		result.setData(toOperationData(pageResult.getContent(), excludes));
		setPageMetaData(result, pageResult.getPage(), pageResult.getSize(), pageResult.getTotalElements());
	}

	/**
	 * Same as {@link #toOperationData(PageResult, MultipleResult)}.
	 */
	public static void setPageResult(PageResult pageResult, MultipleResult result)
	{
		toOperationData(pageResult, result);
	}

	/**
	 * A result holding all the objects as one page.
	 */
	public static IOperationResult toUniquePageResult(List objects)
	{
		return toUniquePageResult(objects, DEFAULT_EXCLUDE);
	}

	public static IOperationResult toUniquePageResult(List objects, String[] excludes)
	{
		return toUniqueOperationDataPageResult(toOperationData(objects, excludes));
	}

	public static IOperationResult toUniqueOperationDataPageResult(List<OperationData> datas)
	{
		MultipleResult result = new MultipleResult();
		result.setData(datas);
		setPageMetaData(result, 0, datas.size(), datas.size());
		return result;
	}

	/**
	 * One data per link: the attributes of its roleB, with the link itself as nested attributes.
	 */
	public static IOperationResult toUniquePageResultOfObjectLinkWithRoleB(List links)
	{
		List<OperationData> datas = new ArrayList<>();
		for (Object link : links)
		{
			OperationData data = toOperationData(((ObjectToObjectLink) link).getRoleB());
			data.setNestedAttributes(toOperationData(link));
			datas.add(data);
		}
		return toUniqueOperationDataPageResult(datas);
	}

	/**
	 * JSON of the object itself, not of a Hibernate proxy standing for it. Null gives an empty
	 * object.
	 */
	public static JSONObject toUnproxiedJson(Object object)
	{
		if (object == null)
		{
			return new JSONObject();
		}
		return toJson(Hibernate.unproxy(object), DEFAULT_EXCLUDE);
	}

	/**
	 * The full identifier in Base64, the "id" form used in REST paths.
	 */
	public static String encodeFullIdentifier(String fullIdentifier)
	{
		return Base64.getEncoder().encodeToString(fullIdentifier.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The simple name of the domain class, e.g. "Part".
	 */
	public static String getInternalType(Persistable persistable)
	{
		return persistable.getDomainClass().getSimpleName();
	}

	private static void setPageMetaData(MultipleResult result, int page, int pageSize, long totalElements)
	{
		result.addMetaData("page", page);
		result.addMetaData("pageSize", pageSize);
		result.addMetaData("totalElements", totalElements);
	}

	private static JSONObject toJson(Object bean, String[] excludes)
	{
		JsonConfig config = new JsonConfig();
		config.setExcludes(withFailingGetters(bean, excludes));
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		config.setJsonPropertyFilter((source, name, value) -> value == null || value instanceof IPersistable
				|| value instanceof PersistentCollection && !(((PersistentCollection) value).wasInitialized()
						&& value instanceof Collection && ((Collection<?>) value).stream().noneMatch(IPersistable.class::isInstance)));
		config.registerJsonValueProcessor(Date.class, DATE_PROCESSOR);
		config.registerJsonValueProcessor(java.sql.Date.class, DATE_PROCESSOR);
		config.registerJsonValueProcessor(java.sql.Timestamp.class, DATE_PROCESSOR);
		return removeNulls(JSONObject.fromObject(bean, config));
	}

	/**
	 * The excluded names plus the properties whose getter fails on this object: the derived getters
	 * of the model interfaces (getType, getPrimaryContent...) throw when the embedded info they read
	 * is absent, as on a loaded object that has none.
	 */
	private static String[] withFailingGetters(Object bean, String[] excludes)
	{
		List<String> names = new ArrayList<>(Arrays.asList(excludes));
		for (PropertyDescriptor property : PropertyUtils.getPropertyDescriptors(bean))
		{
			try
			{
				PropertyUtils.getProperty(bean, property.getName());
			}
			catch (Exception e)
			{
				names.add(property.getName());
			}
		}
		return names.toArray(new String[0]);
	}

	/**
	 * json-lib keeps null collection elements and map values as JSONNull, which Jackson can not
	 * write: drop them.
	 */
	private static JSONObject removeNulls(JSONObject json)
	{
		for (Object key : new ArrayList<>(json.keySet()))
		{
			Object value = json.get(key);
			if (value instanceof JSONNull)
			{
				json.remove(key);
			}
			else
			{
				removeNulls(value);
			}
		}
		return json;
	}

	private static void removeNulls(Object value)
	{
		if (value instanceof JSONObject)
		{
			removeNulls((JSONObject) value);
		}
		else if (value instanceof JSONArray)
		{
			JSONArray array = (JSONArray) value;
			for (int i = array.size() - 1; i >= 0; i--)
			{
				if (array.get(i) instanceof JSONNull)
				{
					array.remove(i);
				}
				else
				{
					removeNulls(array.get(i));
				}
			}
		}
	}
}
