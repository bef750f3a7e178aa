/*
 * Holds descriptive attributes of a product instance: a description, colour, brand, software,
 * hardware and billing features as plain strings, plus a ProductDimension value. It is a
 * BusinessObject with no mapping annotations of its own and no logic beyond accessors.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.shop.utils.ProductDimension;

public class ProductInstanceFeature
extends
BusinessObject{
	private String description;
	private String color;
	/**
	 * The setter stores the given dimension object by reference, so later changes to that object
	 * show through this field.
	 */
	private ProductDimension dimension;
	// Brand product
	private String brand;
	// software feature
	private String softwareFeature;
	private String hardwareFeature;
	private String billingFeature;
	
	
	

	/**
	 * Reports its own class as the domain class; the raw Class return type carries no generic
	 * check.
	 */
	@Override
	public Class getDomainClass() {
		return ProductInstanceFeature.class;
	}


	public String getColor() {
		return color;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public ProductDimension getDimension() {
		return dimension;
	}


	public void setDimension(ProductDimension dimension) {
		this.dimension = dimension;
	}


	public String getBrand() {
		return brand;
	}


	public void setBrand(String brand) {
		this.brand = brand;
	}


	public String getSoftwareFeature() {
		return softwareFeature;
	}


	public void setSoftwareFeature(String softwareFeature) {
		this.softwareFeature = softwareFeature;
	}


	public String getHardwareFeature() {
		return hardwareFeature;
	}


	public void setHardwareFeature(String hardwareFeature) {
		this.hardwareFeature = hardwareFeature;
	}


	public String getBillingFeature() {
		return billingFeature;
	}


	public void setBillingFeature(String billingFeature) {
		this.billingFeature = billingFeature;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
