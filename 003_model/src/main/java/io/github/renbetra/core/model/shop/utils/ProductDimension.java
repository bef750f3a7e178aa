/*
 * Embeddable value holding a product's free-text size plus length, width, depth and weight, each a
 * Long paired with its own unit string. No column annotations are given, so with property access
 * each getter maps to a column named after its property in whatever table embeds this.
 */
package io.github.renbetra.core.model.shop.utils;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;

/**
 * Size and measures of a product; each measure has a free-text unit.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class ProductDimension implements Serializable {

	private static final long serialVersionUID = -2268318474346716455L;

	private String size;

	/**
	 * Whole numbers only. A fractional measure has to be stated in a smaller unit; for example,
	 * 1.5 m is held as 150 with unit cm.
	 */
	private Long length;

	/**
	 * Free text, neither checked nor converted; nothing links it to the length except the field
	 * pairing.
	 */
	private String lengthUnit;

	private Long width;

	private String widthUnit;

	private Long depth;

	private String depthUnit;

	private Long weight;

	private String weightUnit;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Long getLength() {
		return length;
	}

	public void setLength(Long length) {
		this.length = length;
	}

	public String getLengthUnit() {
		return lengthUnit;
	}

	public void setLengthUnit(String lengthUnit) {
		this.lengthUnit = lengthUnit;
	}

	public Long getWidth() {
		return width;
	}

	public void setWidth(Long width) {
		this.width = width;
	}

	public String getWidthUnit() {
		return widthUnit;
	}

	public void setWidthUnit(String widthUnit) {
		this.widthUnit = widthUnit;
	}

	public Long getDepth() {
		return depth;
	}

	public void setDepth(Long depth) {
		this.depth = depth;
	}

	public String getDepthUnit() {
		return depthUnit;
	}

	public void setDepthUnit(String depthUnit) {
		this.depthUnit = depthUnit;
	}

	public Long getWeight() {
		return weight;
	}

	public void setWeight(Long weight) {
		this.weight = weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
}
