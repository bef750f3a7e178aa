/*
 * Assigns types to type-managed objects and reads and writes their soft attributes, which are
 * values kept in numbered dynamic columns that a type's attribute definition links map to logical
 * names. Type assignment resolves a type by logical path within a container and stores a TypeInfo
 * built from it on the object. Reading refreshes the object, walks the type's definition links and
 * collects each non-blank column value under its attribute name. Writing walks the same links,
 * validates each supplied value and stores it on the object, or on its master for master
 * attributes, then optionally merges and flushes. Defaults come from each link's "defaultValue"
 * property and go through the same write path.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.ObjectAttribute;
import io.github.renbetra.core.model.api.typed.ObjectAttributesWrapper;
import io.github.renbetra.core.model.api.typed.ObjectLinkType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.api.typed.TypeSoftAttributeDefinitionLink;
import io.github.renbetra.core.model.api.typed.TypeSoftAttributeDefinitionLinkProperty;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ISoftAttributesService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.ReflectionUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Implementation of type managed service
 */
@Component("TypeManagedService")
@SuppressWarnings("unchecked")
public class TypeManagedService implements ITypeManagedService {

	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private ITypeService typeService;

	@Autowired
	private IContainedService cs;

	@Autowired
	private ISoftAttributesService attributeDefinitionService;

	@Autowired
	private ApplicationEventPublisher publisher;

	@Override
	public void setType(final ITypeManaged typeManaged, final String typeLogicalPath) throws VLValidationException {

		Container container = null;

		// The container used to resolve the type is the object's own container when it is
		// IContained; any other object uses the root container "/".
		if (typeManaged instanceof IContained) {
			// Any exception from getContainer, not only a specific one, is reported as a
			// validation error asking for the container to be set first.
			try {
				container = ((IContained) typeManaged).getContainer();
			}
			catch (final Exception e) {
				throw new VLValidationException("Please set container before setting type");
			}
		}
		else {
			// Default container
			container = cs.getContainerByPath("/");
		}

		final Type type = typeService.getTypeByLogicalPath(typeLogicalPath, false, container);
		// The type is checked with Assert.notNull before a TypeInfo is built from it, so the
		// object's TypeInfo is not replaced when the path does not resolve.
		Assert.notNull(type);

		final TypeInfo typeInfo = TypeInfoFactory.createTypeInfo(type);
		typeManaged.setTypeInfo(typeInfo);
	}

	/**
	 * when the object is a IContained and container is set, this
	 * method is not correctly defined
	 * 
	 * The root container must be used
	 */
	@Override
	public void setNonContainedType(final ITypeManaged typeManaged, final String typeLogicalPath) throws VLValidationException {
		// The root container is used even when the object is IContained and has its own container
		// set.
		final Container container = cs.getContainerByPath("/");
		final Type type = typeService.getTypeByLogicalPath(typeLogicalPath, false, container);
		Assert.notNull(type);

		final TypeInfo typeInfo = TypeInfoFactory.createTypeInfo(type);
		typeManaged.setTypeInfo(typeInfo);
	}

	/**
	 * This lookup and the two after it delegate straight to the type-managed DAO with no extra
	 * logic.
	 */
	@Override
	public void loadTypeOf(final ITypeManaged typeManaged) {
		daoHelper.typeManagedDao().loadTypeOf(typeManaged);
	}

	@Override
	public String getTypeLogicalPathOf(final ITypeManaged typeManaged) {
		return daoHelper.typeManagedDao().getTypeLogicalPathOf(typeManaged);
	}

	@Override
	public Type getTypeOf(final ITypeManaged typeManaged) {
		return daoHelper.typeManagedDao().getTypeOf(typeManaged);
	}

	@Override
	public Map<String, ObjectAttribute> getSoftAttributesValues(final ITypeManaged tm) {
		final ObjectAttributesWrapper attributeWrapper = new ObjectAttributesWrapper();
		// Refreshing first makes the values read below come from the persisted state of the object
		// rather than from the passed instance.
		final ITypeManaged persistentTm = (ITypeManaged) daoHelper.persistableDao().refresh((Persistable) tm);
		final Type type = daoHelper.typeManagedDao().getTypeOf(persistentTm);

		final List<TypeSoftAttributeDefinitionLink> definitions = attributeDefinitionService.getTypeAttributeLinks(type, true);

		for (final TypeSoftAttributeDefinitionLink def : definitions) {
			// The mapped column number selects which dynamic attribute getter ReflectionUtils
			// calls on the entity.
			final int attrIndex = def.getMappedColumnNumber();
			final String attributeName = def.getRoleB().getLogicalName();
			final String attrVal = ReflectionUtils.invokeGetDynamicAttributeValueOn(persistentTm, attrIndex);

			// Blank values are left out, so the map has no entry for them. For example, "color" in
			// column 3 holding "red" and "size" in column 4 holding "  " yield a map with only
			// "color".
			if (StringUtils.isNotBlank(attrVal)) {
				attributeWrapper.setValue(attributeName, attrVal);
			}
		}

		return attributeWrapper.getAllAttributes();
	}

	/**
	 * Length limits apply only to non-empty values. The type check runs only if the earlier checks
	 * passed, and only on a non-empty value: an empty one clears the attribute.
	 */
	private final boolean softAttributeIsValidForDefinition(final TypeSoftAttributeDefinitionLink def, String valueToSet) {
		// Example: a definition that is not mandatory, allows blanks, has min 2, max 5 and type
		// INTEGER passes "123" on length 3 and then goes to _validateInt; "abcdef" fails on max
		// length; "" skips both blocks and returns true.
		boolean result = true;

		if (def.isMandatory()) {
			result = !StringUtils.isEmpty(valueToSet);
		}

		if (!def.isBlankAllowed()) {
			result = !StringUtils.isBlank(valueToSet);
		}

		if (result && !StringUtils.isEmpty(valueToSet)) {
			// A limit of zero or less means no limit on that side.
			if (def.getMinLength() > 0) {
				result = valueToSet.length() >= def.getMinLength();
			}
			if (def.getMaxLength() > 0) {
				result = result && valueToSet.length() <= def.getMaxLength();
			}
		}

		if (result && !StringUtils.isEmpty(valueToSet)) {
			// The type name is matched case-insensitively through toUpperCase; a name not listed
			// here accepts any value.
			switch (def.getRoleB().getType().toUpperCase()) {
			case "STRING":
				result = _validateString(def, valueToSet);
				break;
			case "LONG":
				result = _validateLong(def, valueToSet);
				break;
			case "INTEGER":
				result = _validateInt(def, valueToSet);
				break;
			case "FLOAT":
				result = _validateFloat(def, valueToSet);
				break;
			case "DOUBLE":
				result = _validateDouble(def, valueToSet);
				break;
			case "BOOLEAN":
				result = _validateBoolean(def, valueToSet);
				break;
			case "DATE":
				result = _validateDate(def, valueToSet);
				break;
			case "EMAIL":
				result = _validateEmail(def, valueToSet);
				break;
			case "TEL":
				result = _validateTel(def, valueToSet);
				break;
			case "CALC":
				result = _validateCalculated(def, valueToSet);
				break;
			case "REGEXP":
				result = _validateRegExp(def, valueToSet);
				break;
			default:
				result = true;
				break;
			}

		}
		return result;
	}

	private boolean _validateRegExp(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		return false;
	}

	private boolean _validateCalculated(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		return false;
	}

	private boolean _validateTel(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		return false;
	}

	private boolean _validateEmail(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		return false;
	}

	private boolean _validateDate(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		return false;
	}

	private boolean _validateBoolean(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		// Only the strings "0" and "1" pass, so "true" or "false" are rejected; the empty check
		// never matters here because the caller skips empty values.
		return (StringUtils.isEmpty(valueToSet) || valueToSet.equals("0") || valueToSet.equals("1"));
	}

	private boolean _validateDouble(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		try {
			// Double.valueOf accepts forms such as "1e3", "NaN" and surrounding whitespace, so
			// these all pass.
			Double.valueOf(valueToSet);
		}
		catch (final NumberFormatException e) {
			return false;
		}

		return true;
	}

	private boolean _validateFloat(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		try {
			Float.valueOf(valueToSet);
		}
		catch (final NumberFormatException e) {
			return false;
		}

		return true;
	}

	private boolean _validateInt(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		try {
			final int val = Integer.valueOf(valueToSet);

			// Integer.MIN_VALUE and Integer.MAX_VALUE act as "no bound" markers. With min 1 and
			// max 10, "0" fails, "10" passes and "11" fails; "3000000000" overflows int, throws
			// NumberFormatException and fails.
			if (attributeDefinition.getMinValue() != Integer.MIN_VALUE && val < attributeDefinition.getMinValue()) {
				return false;
			}

			if (attributeDefinition.getMaxValue() == Integer.MAX_VALUE) {
				return true;
			}

			return val <= attributeDefinition.getMaxValue();
		}
		catch (final NumberFormatException e) {
			return false;
		}
	}

	private boolean _validateLong(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		try {
			// Only checks that the value parses as a long; no range limits are applied.
			Long.valueOf(valueToSet);
		}
		catch (final NumberFormatException e) {
			return false;
		}

		return true;
	}

	/**
	 * Any non-empty string passes here; only the length checks in the caller restrict it.
	 */
	private boolean _validateString(final TypeSoftAttributeDefinitionLink attributeDefinition, final String valueToSet) {
		// default is true
		return true;
	}

	@Override
	public void setSoftAttributesValues(final ITypeManaged typeManaged,
			final Map<String, ObjectAttribute> attributes) throws VLException, VLVetoException {
		// This overload always saves after writing.
		setSoftAttributesValues(typeManaged, attributes, true);
	}

	@Override
	public void setSoftAttributesValues(final ITypeManaged typeManaged,
			final Map<String, ObjectAttribute> attributes, final boolean triggerSave) throws VLException, VLVetoException {

		// A null map skips all writing, but the save below still runs when triggerSave is true.
		if (attributes != null) {
			final ObjectAttributesWrapper attributeWrapper = new ObjectAttributesWrapper(attributes);
			// Values are written onto the instance returned by refresh.
			final ITypeManaged persistentTm = (ITypeManaged) daoHelper.persistableDao().refresh((Persistable) typeManaged);
			final Type type = daoHelper.typeManagedDao().getTypeOf(typeManaged);

			final List<TypeSoftAttributeDefinitionLink> definitions = attributeDefinitionService.getTypeAttributeLinks(type, false);

			Master master = null;
			// A master is looked up only when the persisted domain class implements IIterated;
			// otherwise every attribute goes onto the entity itself.
			if (IIterated.class.isAssignableFrom(((Persistable) persistentTm).getDomainClass())) {
				master = daoHelper.versionedDao().getIteratedMaster((IIterated) persistentTm);
			}

			for (final TypeSoftAttributeDefinitionLink def : definitions) {
				final int index = def.getMappedColumnNumber();

				// A negative column index aborts the whole call with a veto; values already set
				// for earlier definitions stay set on the in-memory objects.
				if (index < 0) {
					throw new VLVetoException("Technical error, index of mapped dynamic attribute is invalid");
				}

				final String attributeName = def.getRoleB().getLogicalName();
				// Definitions with no entry in the input map keep their current value, and map
				// entries whose name matches no definition are ignored.
				if (attributeWrapper.containsDefinition(attributeName)) {
					final String value = attributeWrapper.getValue(attributeName);

					// A value that fails validation is skipped without an error, and the remaining
					// attributes are still written.
					if (softAttributeIsValidForDefinition(def, value)) {
						// Attributes flagged as master attributes are written onto the master
						// object instead of the iteration when a master was found.
						if (master != null && def.isMasterAttribute()) {
							ReflectionUtils.invokeSetDynamicAttributeValueOn(master, index, value);
						}
						else {
							ReflectionUtils.invokeSetDynamicAttributeValueOn(persistentTm, index, value);
						}
					}
				}
			}
		}

		if (triggerSave) {
			// Merge and flush apply to the object that was passed in.
			daoHelper.persistableDao().mergeAndFlush((Persistable) typeManaged);
		}
	}

	@Override
	public void setSoftAttributesDefaultValues(ITypeManaged typeManaged, ObjectLinkType objectLinkType, boolean triggerSave) throws VLException,
			VLVetoException {

		// Definitions come from the object link type, not from the object's own type.
		List<TypeSoftAttributeDefinitionLink> definitions = attributeDefinitionService.getTypeAttributeLinks(objectLinkType, false);
		Map<String, ObjectAttribute> attributes = new HashMap<>();
		if (definitions != null && !definitions.isEmpty()) {
			for (final TypeSoftAttributeDefinitionLink def : definitions) {
				Object defaultValue = getDefaultValue(def.getAttributes());
				if (defaultValue != null) {
					ObjectAttribute attribute = new ObjectAttribute();
					attribute.setAttributeName(def.getRoleB().getLogicalName());
					attribute.setValue(defaultValue);
					attributes.put(def.getRoleB().getLogicalName(), attribute);
				}
			}

			// When no definition has a default value, nothing is written and no save happens, even
			// with triggerSave set.
			if (!attributes.isEmpty()) {
				setSoftAttributesValues(typeManaged, attributes, triggerSave);
			}
		}
	}

	/**
	 * The first property named exactly "defaultValue" (case-sensitive) supplies the value; null
	 * means the definition has no default and is skipped by the caller.
	 */
	private Object getDefaultValue(Set<TypeSoftAttributeDefinitionLinkProperty> attributes) {
		for (TypeSoftAttributeDefinitionLinkProperty definitionLinkProperty : attributes) {
			if (definitionLinkProperty.getAttributeName().equals("defaultValue")) {
				return definitionLinkProperty.getAttributeValue();
			}
		}
		return null;
	}
}
