/*
 * Plain holder of product instance search criteria: an owner, a list of states, a product type and
 * a list of categories. It carries no persistence mapping and does no filtering itself.
 */
package io.github.renbetra.core.model.shop.utils;

import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.people.Party;

import java.util.ArrayList;
import java.util.List;

/**
 * Criteria of a product instance search. A criterion left null (or empty) is not applied.
 */
public class ProductInstanceQuerySpec {

	private Party owner;

	private List<String> states;

	private ProductType type;

	/**
	 * Starts as an empty list, while states starts null. The getter returns this same list, so
	 * changes made through it show here.
	 */
	private List<ObjectCategory> categories = new ArrayList<>();

	public Party getOwner() {
		return owner;
	}

	public void setOwner(Party owner) {
		this.owner = owner;
	}

	/**
	 * Lifecycle states, upper case.
	 */
	public List<String> getStates() {
		return states;
	}

	public void setStates(List<String> states) {
		this.states = states;
	}

	public ProductType getType() {
		return type;
	}

	public void setType(ProductType type) {
		this.type = type;
	}

	public List<ObjectCategory> getCategories() {
		return categories;
	}

	public void addCategory(ObjectCategory category) {
		categories.add(category);
	}
}
