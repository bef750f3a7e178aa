/*
 * Describes a type, with its names, logical path, icon, enabled and instanciable flags, default
 * lifecycle state and i18n key, marshalled under the root "type". The children list nests further
 * TypeVO objects, so a whole type tree marshals recursively as repeated "children" elements. Each
 * flag has several setters that all write the same field.
 */
package io.github.renbetra.core.vo.api.typed;

import io.github.renbetra.core.vo.AbstractVO;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "type")
public class TypeVO extends AbstractVO {

	private static final long serialVersionUID = 1808656973932828369L;

	/**
	 * The XML element is named after the field, "isInstanciable". The setters setInstanciable,
	 * setIsInstanciable and isInstanciable(boolean) all write this field, so keep them in step if
	 * it changes.
	 */
	@XmlElement
	private boolean isInstanciable;

	@XmlElement
	private String description;

	@XmlElement
	private String logicalName;

	@XmlElement
	private String displayName;

	@XmlElement
	private String logicalPath;

	@XmlElement
	private String iconPath;

	@XmlElement
	private String iconName;

	/**
	 * Written by setEnabled, setIsEnabled and isEnabled(boolean), and read only through
	 * getIsEnabled.
	 */
	@XmlElement
	private boolean isEnabled;

	@XmlElement
	private String	defaultLifecycleState;

	@XmlElement
	private String i18nKey;

	/**
	 * Starts as an empty list, so getChildren is non-null until setChildren(null) is called.
	 * setChildren stores the caller's list itself, so later changes made through that list show
	 * here.
	 */
	@XmlElement
	private List<TypeVO> children = new ArrayList<>();

	public boolean getIsInstanciable() {
		return isInstanciable;
	}

	public void setInstanciable(boolean isInstanciable) {
		this.isInstanciable = isInstanciable;
	}

	public void setIsInstanciable(boolean isInstanciable) {
		this.isInstanciable = isInstanciable;
	}

	/**
	 * Despite its name, this method takes an argument and sets the flag; getIsInstanciable is the
	 * one that reads it.
	 */
	public void isInstanciable(boolean isInstanciable) {
		this.isInstanciable = isInstanciable;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLogicalPath() {
		return logicalPath;
	}

	public void setLogicalPath(String logicalPath) {
		this.logicalPath = logicalPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void isEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public List<TypeVO> getChildren() {
		return children;
	}

	public void setChildren(List<TypeVO> childrenVO) {
		this.children = childrenVO;
	}

	public String getI18nKey() {
		return i18nKey;
	}

	public void setI18nKey(String i18nKey) {
		this.i18nKey = i18nKey;
	}

	public String getDefaultLifecycleState() {
		return defaultLifecycleState;
	}

	public void setDefaultLifecycleState(String defaultLifecycleState) {
		this.defaultLifecycleState = defaultLifecycleState;
	}
}
